/*
 * Builds query-parameter maps for the Retrofit interfaces: each Builder starts with the API key,
 * language and device id, then chained add calls put in further entries.
 */
package com.lorvotix.railway.api;

import com.lorvotix.railway.api.model.BaseParams;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private Builder builder;

    private RequestParams(Builder builder) {

        this.builder = builder;
    }

    private Map<String, String> getParams() {
        return builder.getParams();
    }

    public static class Builder {
        private Map<String, String> params = new HashMap<>();

        public Builder(BaseParams baseParams) {
            this.add(UserApi.KEY, BuildConfig.API_KEY)
                    .add(BaseApi.LANG, baseParams.getLang())
                    .add(BaseApi.DEVICE_ID, baseParams.getAndroidId());
        }

        public Builder add(String key, String value) {
            // put replaces an existing key, so re-adding LANG overrides the seeded value.
            params.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            // Returns the builder's own map rather than a copy, so later add calls change a map
            // already built.
            return new RequestParams(this).getParams();
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
