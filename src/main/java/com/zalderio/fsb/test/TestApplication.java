package com.zalderio.fsb.test;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.zalderio.fsb.core.ZaldeRioApplication;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Lets observables be bound to the application's lifetime through lifecycleSubject.
 */
public class TestApplication extends ZaldeRioApplication implements LifecycleProvider<com.trello.rxlifecycle.a.a_2> {
    private final BehaviorSubject<com.trello.rxlifecycle.a.a_2> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onCreate() {
        super.onCreate();
        // The three events are pushed in order once at startup; since this is a BehaviorSubject,
        // later subscribers still receive the last one, RESUME.
        this.lifecycleSubject.onNext(com.trello.rxlifecycle.a.a_2.CREATE);
        this.lifecycleSubject.onNext(com.trello.rxlifecycle.a.a_2.START);
        this.lifecycleSubject.onNext(com.trello.rxlifecycle.a.a_2.RESUME);

    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<com.trello.rxlifecycle.a.a_2> lifecycle() {
        return this.lifecycleSubject.asObservable();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull com.trello.rxlifecycle.a.a_2 event) {
        // The bound stream ends when lifecycleSubject emits the given event.
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return com.trello.rxlifecycle.a.e.a(this.lifecycleSubject);
    }
}
