/*
 * Composed into an Observable of ResponseData, getScheduler unwraps each envelope and fixes the
 * threads. A non-success status becomes a StatusException, which RequestCallback turns into the
 * server's text.
 */
package com.weldeto.oa.util.networkutil;

import com.weldeto.oa.entry.ResponseData;
import com.weldeto.oa.util.networkutil.entry.StatusBean;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a call on the io thread, delivers on the main thread and unwraps the ResponseData envelope:
 * status "2000" emits data, any other status fails with its status_message.
 */
public class NetworkSchedulers {

    public static final String SUCCESS = "2000";

    public static <T> ObservableTransformer<ResponseData<T>, T> getScheduler() {
        return upstream -> upstream
                .map(response -> {
                    StatusBean status = response.getStatus();
                    // A missing status counts as failure, with a null message that RequestCallback
                    // replaces by its network-error text.
                    if (status == null || !SUCCESS.equals(status.getStatus_code())) {
                        throw new StatusException(status == null ? null : status.getStatus_message());
                    }
                    // RxJava 2 does not allow a null value here, so a null data also ends the
                    // stream with an error.
                    return response.getData();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A failure answered by the server; its message is the text the screen shows.
     */
    public static class StatusException extends RuntimeException {
        public StatusException(String message) {
            super(message);
        }
    }
}
