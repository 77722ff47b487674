// Stand-in for Firebase Storage's tasks (UploadTask, FileDownloadTask and the delete task of
// com.google.firebase:firebase-storage, not served by Maven Central): a task of the real
// play-services-tasks API that the local store completes at once. Listeners run on the thread that
// completes the task or, once it is complete, on the thread that adds them.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Completes through succeed and fail and runs listeners at once on the completing or adding
 * thread, unlike Firebase, which runs listeners given no executor on the main thread.
 */
public class StorageTask<T> extends Task<T> {
    private boolean mComplete;
    private boolean mCanceled;
    private T mResult;
    private Exception mException;
    private final List<Runnable> mListeners = new ArrayList<>();

    synchronized void succeed(T result) {
        mResult = result;
        complete();
    }

    synchronized void fail(Exception e) {
        mException = e;
        complete();
    }

    private void complete() {
        mComplete = true;
        for (Runnable listener : mListeners) {
            listener.run();
        }
        mListeners.clear();
    }

    private synchronized StorageTask<T> whenComplete(Runnable listener) {
        if (mComplete) {
            listener.run();
        } else {
            mListeners.add(listener);
        }
        return this;
    }

    /** Cancels the task unless it is complete; true if it was cancelled. */
    public synchronized boolean cancel() {
        if (mComplete) {
            return false;
        }
        mCanceled = true;
        // Firebase reports a cancelled task with ERROR_CANCELED rather than ERROR_UNKNOWN.
        fail(new StorageException(StorageException.ERROR_UNKNOWN, "The operation was cancelled."));
        return true;
    }

    @Override
    public StorageTask<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return whenComplete(() -> {
            if (mException == null) listener.onSuccess(mResult);
        });
    }

    @Override
    public StorageTask<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return whenComplete(() -> executor.execute(() -> {
            if (mException == null) listener.onSuccess(mResult);
        }));
    }

    @Override
    public StorageTask<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        // The activity is ignored, so the listener outlives the activity's stop, unlike Firebase.
        return addOnSuccessListener(listener);
    }

    @Override
    public StorageTask<T> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> {
            if (mException != null) listener.onFailure(mException);
        });
    }

    @Override
    public StorageTask<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(() -> executor.execute(() -> {
            if (mException != null) listener.onFailure(mException);
        }));
    }

    @Override
    public StorageTask<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    @Override
    public synchronized Exception getException() {
        return mException;
    }

    @Override
    public synchronized T getResult() {
        // An incomplete task gives null here, while the Tasks API throws IllegalStateException.
        if (mException != null) throw new RuntimeExecutionException(mException);
        return mResult;
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(mException)) throw type.cast(mException);
        return getResult();
    }

    @Override
    public synchronized boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public synchronized boolean isComplete() {
        return mComplete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return mComplete && mException == null;
    }
}
