// Stand-in for Google Play services' com.google.android.gms.tasks.Task: the result of an
// asynchronous Firebase call. The app keeps none of them, so it only records the outcome.
package com.google.android.gms.tasks;

public class Task<TResult> {

    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    synchronized boolean complete(TResult result, Exception exception) {
        if (complete) {
            return false;
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        return true;
    }
}
