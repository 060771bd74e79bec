/*
 * A single callback that receives an Android Message to process.
 */
package app.keyboard.core.shared.utils;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message msg);
}
