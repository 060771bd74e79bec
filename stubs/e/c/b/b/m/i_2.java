// Stand-in for Play services' task executors: a runs its work on the main thread.
package e.c.b.b.m;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);

    private i_2() {
    }
}
