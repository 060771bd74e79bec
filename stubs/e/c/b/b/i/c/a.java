// Stand-in for Play services' SMS retriever client, a device service that can't be had here:
// d() starts listening and hands back a task that succeeds; the app's own receiver then waits for
// the SMS_RETRIEVED broadcast.
package e.c.b.b.i.c;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class a {
    public a(Context context) {
    }

    public Task<Void> d() {
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }
}
