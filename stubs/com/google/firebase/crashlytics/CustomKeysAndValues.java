// Stand-in for the Firebase Crashlytics SDK's CustomKeysAndValues, written for this project.
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomKeysAndValues {
    final Map<String, String> values;

    CustomKeysAndValues(Builder builder) {
        values = new LinkedHashMap<>(builder.values);
    }

    /**
     * Only putString here; Crashlytics' Builder also offers putInt, putLong, putBoolean.
     */
    public static class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            values.put(key, String.valueOf(value));
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(this);
        }
    }
}
