/*
 * Stand-in for Cloud Storage for Firebase (see FirebaseStorage): an upload, done at once as a file copy.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UploadTask {

    private final TaskSnapshot snapshot;

    UploadTask(File source, File target) {
        TaskSnapshot done = null;
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            done = new TaskSnapshot();
        } catch (IOException | RuntimeException e) {
            // A failed copy calls no success listener.
        }
        snapshot = done;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (snapshot != null) {
            listener.onSuccess(snapshot);
        }
        return this;
    }

    public static class TaskSnapshot {
    }
}
