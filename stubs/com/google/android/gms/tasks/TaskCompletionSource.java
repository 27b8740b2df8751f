// Stand-in for Play services' TaskCompletionSource: keeps the first exception it is given.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
    private Exception exception;

    public synchronized boolean trySetException(Exception e) {
        if (exception != null) return false;
        exception = e;
        return true;
    }
}
