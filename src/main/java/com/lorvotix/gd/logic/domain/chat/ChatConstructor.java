/*
 * Builds a chat room URL from the base address plus language and market codes, which are read once
 * from string resources at construction.
 */
package com.lorvotix.gd.logic.domain.chat;

import android.content.Context;

import com.lorvotix.gd.logic.R;

public class ChatConstructor {

    static final String BASE_URL = "http://chat.railway-booking.example/rooms/";

    private String lang;
    private String market;

    public ChatConstructor(Context context) {
        lang = context.getString(R.string.api_lang);
        market = context.getString(R.string.chat_market);
    }

    public String get() {
        return newUrl(lang, market);
    }

    String newUrl(String lang, String market) {
        StringBuilder stringBuilder = new StringBuilder();
        // For example, lang "en" and market "ua" give BASE_URL followed by "en/ua", with no
        // trailing slash.
        stringBuilder.append(BASE_URL).append(lang).append("/").append(market);
        return stringBuilder.toString();
    }

}
