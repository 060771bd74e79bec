// Stand-in for Play services' SMS retriever client, a device service that can't be had here:
// startSmsRetriever() starts listening and hands back a task that succeeds; the app's own receiver
// then waits for the SMS_RETRIEVED broadcast.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }
}
