// Stand-in for Play services' Task: a result or a failure that arrives once, handed to every
// listener, those added before completion and after it.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized void setResult(T value) {
        result = value;
        finish();
    }

    public synchronized void setException(Exception e) {
        exception = e;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable listener : pending) {
            listener.run();
        }
        pending.clear();
    }

    private synchronized void whenComplete(Runnable listener) {
        if (complete) {
            listener.run();
        } else {
            pending.add(listener);
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public Exception getException() {
        return exception;
    }

    /** The result; throws when the task failed or has not finished. */
    public T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    /** Adds a completion listener for the activity. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener listener) {
        return addOnCompleteListener(listener);
    }

    /** Adds a failure listener. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    /** Adds a failure listener run on the executor. */
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> listener.onFailure(exception));
            }
        });
        return this;
    }

    /** Adds a success listener run on the executor. */
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        whenComplete(() -> {
            if (exception == null) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
        return this;
    }
}
