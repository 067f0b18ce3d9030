// Stand-in for the Play services Task API (com.google.android.gms.tasks, not served by Maven Central).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
