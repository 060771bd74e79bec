// Stand-in for Firebase Installations, a service that can't be had here: it makes this install's
// id once and hands it out as a task.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        Task<String> task = new Task<>();
        task.setResult(id);
        return task;
    }
}
