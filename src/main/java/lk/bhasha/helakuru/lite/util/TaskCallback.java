package lk.bhasha.helakuru.lite.util;

import android.os.Message;

/**
 * Receives a backend task's result: msg.what is the task's request code and msg.obj an Object[]
 * of [0] the payload, [1] the HTTP status and [2] the message to show.
 */
public interface TaskCallback {
    void onTaskResult(Message msg);
}
