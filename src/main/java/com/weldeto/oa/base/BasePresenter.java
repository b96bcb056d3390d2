/*
 * Base for presenters that hold a view and a model. attachView stores the view, builds the model
 * through createModel and takes a context from the view. Rx subscriptions registered with
 * addDisposable are collected in one container, created on first use. detachView drops the view
 * and disposes that container.
 */
package com.weldeto.oa.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 所有presenter的基类
 */

public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {
    protected Context context;

    protected M model;
    protected V view;

    protected CompositeDisposable compositeDisposable;

    private void initContext(V view) {
        // The view must be an Activity or a support Fragment, or the cast throws; a fragment not
        // yet attached yields a null context.
        context = (view instanceof Activity) ? (Activity) view : ((Fragment) view).getActivity();
    }

    protected abstract M createModel();

    protected void unsubscribe() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            // A disposed CompositeDisposable stays disposed, so anything added through
            // addDisposable afterwards is disposed at once.
            compositeDisposable.dispose();
        }
    }

    protected void attachView(V view) {
        this.view = view;
        // createModel runs on every attachView, so attaching again replaces the model.
        model = createModel();
        initContext(view);
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void detachView() {
        if (view != null) {
            view = null;
        }
        unsubscribe();
    }
}
