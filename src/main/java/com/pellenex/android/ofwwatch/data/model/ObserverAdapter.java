package com.pellenex.android.ofwwatch.data.model;

import rx.Observer;

/**
 * An Observer whose callbacks do nothing, so callers override only the ones they need.
 */
public class ObserverAdapter<T> implements Observer<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
