// Stand-in for Firebase Crashlytics' custom keys (com.google.firebase:firebase-crashlytics; see
// FirebaseCrashlytics for why it is not used).
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomKeysAndValues {
    final Map<String, String> keysAndValues;

    CustomKeysAndValues(Builder builder) {
        keysAndValues = builder.mKeysAndValues;
    }

    public static class Builder {
        private final Map<String, String> mKeysAndValues = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            mKeysAndValues.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(this);
        }
    }
}
