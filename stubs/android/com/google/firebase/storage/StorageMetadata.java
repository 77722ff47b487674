// Stand-in for Firebase Storage's object metadata (com.google.firebase:firebase-storage, not
// served by Maven Central): a content type and custom key/value pairs.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Firebase's StorageMetadata, which has getContentType and getCustomMetadata, this stub
 * cannot read back its values.
 */
public class StorageMetadata {
    private final String mContentType;
    private final Map<String, String> mCustomMetadata;

    StorageMetadata(String contentType, Map<String, String> customMetadata) {
        mContentType = contentType;
        mCustomMetadata = customMetadata;
    }

    public static class Builder {
        private String mContentType;
        private final Map<String, String> mCustomMetadata = new HashMap<>();

        public String getContentType() {
            return mContentType;
        }

        public Builder setContentType(String contentType) {
            mContentType = contentType;
            return this;
        }

        public Builder setCustomMetadata(String key, String value) {
            mCustomMetadata.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(mContentType, mCustomMetadata);
        }
    }
}
