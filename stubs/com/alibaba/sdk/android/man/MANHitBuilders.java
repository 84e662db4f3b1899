// Stand-in (stubs/) for Aliyun Mobile Analytics' hit builders: a hit is the map of its fields and properties.
package com.alibaba.sdk.android.man;

import java.util.LinkedHashMap;
import java.util.Map;

public class MANHitBuilders {
    public static class MANHitBuilder {
        protected final Map<String, String> fields = new LinkedHashMap<>();

        public MANHitBuilder setProperty(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(fields);
        }
    }

    public static class MANCustomHitBuilder extends MANHitBuilder {
        public MANCustomHitBuilder(String eventLabel) {
            fields.put("event", eventLabel);
        }

        public MANCustomHitBuilder setEventPage(String pageName) {
            fields.put("page", pageName);
            return this;
        }

        public MANCustomHitBuilder setDurationOnEvent(long duration) {
            fields.put("duration", String.valueOf(duration));
            return this;
        }
    }
}
