/*
 * Stand-in for Cloud Storage for Firebase (see FirebaseStorage): a path in the bucket folder.
 */
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {

    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(root, path.isEmpty() ? child : path + "/" + child);
    }

    /** Copies the file into the bucket folder; the task reports a success to its listeners. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(new File(uri.getPath()), new File(root, path));
    }
}
