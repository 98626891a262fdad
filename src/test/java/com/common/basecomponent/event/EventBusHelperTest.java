/*
 * Tests the shared EventBusHelper bus, which calls the Otto @Subscribe methods of registered
 * objects. The first test posts an EventMessage with four data values and checks that delivery
 * stops after unregister. The second posts from a worker thread and shows the event arrives only
 * once the main looper runs. Each test unregisters its subscriber because both use the same bus
 * instance.
 */
package com.common.basecomponent.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusHelperTest {

    public static class Subscriber {
        final List<EventMessage> received = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage message) {
            received.add(message);
        }
    }

    @Test
    public void deliversToRegisteredSubscriberUntilUnregistered() {
        Subscriber subscriber = new Subscriber();
        EventBusHelper.getInstance().register(subscriber);
        EventBusHelper.getInstance().post(new EventMessage("EVENT_SOLUTION", 1, 2, 3, 4));

        assertEquals(1, subscriber.received.size());
        EventMessage message = subscriber.received.get(0);
        assertEquals("EVENT_SOLUTION", message.getType());
        assertEquals(1, message.getData());
        assertEquals(2, message.getSecondData());
        assertEquals(3, message.getThirdData());
        assertEquals(4, message.getFourthData());

        EventBusHelper.getInstance().unregister(subscriber);
        // Posted after unregister, so the count must stay at 1.
        EventBusHelper.getInstance().post(new EventMessage("EVENT_PLAY_RELEASE"));
        assertEquals(1, subscriber.received.size());
    }

    @Test
    public void postFromWorkerThreadIsDeliveredOnMainThread() throws Exception {
        final Subscriber subscriber = new Subscriber();
        EventBusHelper.getInstance().register(subscriber);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBusHelper.getInstance().post(new EventMessage("EVENT_UPDATE_SCALES_DATA"));
            }
        });
        worker.start();
        worker.join();
        // join has returned, yet nothing has arrived, so the post was handed to the main thread
        // instead of being delivered on the worker.
        assertEquals(0, subscriber.received.size());

        // Running the queued main-thread work delivers the event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, subscriber.received.size());
        // The message was built with only a type, so its first data value is null.
        assertNull(subscriber.received.get(0).getData());
        EventBusHelper.getInstance().unregister(subscriber);
    }
}
