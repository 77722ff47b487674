// Stand-in for firebase-storage-ktx's metadata builder (com.google.firebase:firebase-storage-ktx,
// not served by Maven Central).
package com.google.firebase.storage.ktx

import com.google.firebase.storage.StorageMetadata

fun storageMetadata(init: StorageMetadata.Builder.() -> Unit): StorageMetadata {
    val builder = StorageMetadata.Builder()
    builder.init()
    return builder.build()
}
