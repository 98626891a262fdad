/*
 * Process-wide singleton around one Otto Bus. register and unregister pass straight through, while
 * post checks the calling thread so that dispatch always runs on the main looper.
 */
package com.common.basecomponent.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * 全局事件总线（Otto）
 * <p>订阅方法需标注 @Subscribe，且 Otto 只查找注册对象自身类中声明的方法：基类的处理方法要在子类里
 * 覆写并标注后才会收到事件。Otto 只允许在主线程分发，post 在其他线程调用时转到主线程再发送。</p>
 */
public class EventBusHelper {

    private static EventBusHelper instance;

    private final Bus bus = new Bus();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBusHelper() {
    }

    public static synchronized EventBusHelper getInstance() {
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            // Posting from a background thread is asynchronous: subscribers receive the event only
            // when the main looper runs this task, after post has returned.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}
