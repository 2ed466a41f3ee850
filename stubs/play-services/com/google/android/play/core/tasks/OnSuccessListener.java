// Stand-in for the Play Core interface com.google.android.play.core.tasks.OnSuccessListener,
// written for this app.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
