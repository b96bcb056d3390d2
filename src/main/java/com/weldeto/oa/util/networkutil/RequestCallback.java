/*
 * Base observer for the streams from NetworkSchedulers.getScheduler. Subclasses implement
 * onSuccess and may override onError(String), which by default does nothing.
 */
package com.weldeto.oa.util.networkutil;

import io.reactivex.observers.DisposableObserver;

/**
 * Hands the payload to onSuccess and a failure as text to onError(String).
 */
public abstract class RequestCallback<T> extends DisposableObserver<T> {

    public static final String NETWORK_ERROR = "网络错误，请重试";

    protected abstract void onSuccess(T value);

    protected void onError(String message) {
    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        // Only a status from the server carries a text for the user; anything else is transport.
        if (e instanceof NetworkSchedulers.StatusException && e.getMessage() != null) {
            onError(e.getMessage());
        } else {
            // Any other failure, including a status without a message, shows the fixed
            // NETWORK_ERROR text.
            onError(NETWORK_ERROR);
        }
    }

    @Override
    public void onComplete() {
    }
}
