/*
 * Makes the application act as an RxLifecycle provider by pushing ActivityEvent values into a
 * BehaviorSubject. After the superclass setup, onCreate emits CREATE, START and RESUME in that
 * order, and this class emits no later event. The two bind methods build their transformers from
 * that same subject, so they react only to events pushed into it.
 */
package com.zalderio.fsb.test;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.zalderio.fsb.core.ZaldeRioApplication;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class TestApplication extends ZaldeRioApplication implements LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays its latest event, so anything that subscribes after onCreate still
     * sees RESUME at once.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onCreate() {
        super.onCreate();
        this.lifecycleSubject.onNext(ActivityEvent.CREATE);
        this.lifecycleSubject.onNext(ActivityEvent.START);
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);

    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // asObservable hides the subject, so callers can read events but cannot push them.
        return this.lifecycleSubject.asObservable();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The returned transformer ends the bound stream once the subject emits the given event.
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity picks the terminating event from the latest event the subject has emitted.
        return RxLifecycleAndroid.bindActivity(this.lifecycleSubject);
    }
}
