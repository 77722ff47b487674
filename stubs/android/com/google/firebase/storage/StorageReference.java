// Stand-in for Firebase Storage's object reference (com.google.firebase:firebase-storage, not
// served by Maven Central): one file under the local store folder (see FirebaseStorage). Each
// operation runs at once, and its task calls its listeners on the thread that adds them.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File mFile;

    StorageReference(File file) {
        mFile = file;
    }

    /** Stores a copy of the local file; the metadata is not kept. */
    public StorageTask<Void> putFile(Uri uri, StorageMetadata metadata) {
        StorageTask<Void> task = new StorageTask<>();
        try {
            mFile.getParentFile().mkdirs();
            Files.copy(new File(uri.getPath()).toPath(), mFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            task.succeed(null);
        } catch (IOException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
        }
        return task;
    }

    /** Copies the object into the local file. */
    public StorageTask<Void> getFile(File destination) {
        StorageTask<Void> task = new StorageTask<>();
        if (!mFile.exists()) {
            task.fail(notFound());
            return task;
        }
        try {
            Files.copy(mFile.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            task.succeed(null);
        } catch (IOException e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage()));
        }
        return task;
    }

    public StorageTask<Void> delete() {
        StorageTask<Void> task = new StorageTask<>();
        // Here any failed delete reports object not found, since File.delete gives no reason;
        // Firebase reports the error that occurred.
        if (mFile.delete()) {
            task.succeed(null);
        } else {
            task.fail(notFound());
        }
        return task;
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                "Object does not exist at location: " + mFile.getName());
    }
}
