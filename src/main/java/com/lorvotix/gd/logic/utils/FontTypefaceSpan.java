/*
 * Draws and measures spanned text with one asset font, so line layout agrees with the drawn
 * glyphs. Typefaces are loaded once per font name into a static cache shared by all spans, and
 * each span keeps the typeface it got at construction.
 */
package com.lorvotix.gd.logic.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the spanned text with a font from the assets' "fonts/" folder.
 */
public class FontTypefaceSpan extends MetricAffectingSpan {

    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    private final Typeface typeface;

    public FontTypefaceSpan(Context context, String fontName) {
        typeface = getTypeface(context, fontName);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        apply(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        apply(textPaint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        // Subpixel positioning is OR-ed into the paint's existing flags, so flags already set stay
        // on.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Synchronized, since several threads could build spans for the same font at once.
     */
    private static synchronized Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = TYPEFACES.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + fontName);
            TYPEFACES.put(fontName, typeface);
        }
        return typeface;
    }
}
