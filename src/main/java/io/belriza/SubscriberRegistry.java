/*
 * Stores subscribers under increasing integer ids and gives each caller a Subscription that
 * removes only its own entry. Visiting works on a copy taken under the lock, so visitors run
 * unlocked and can subscribe or unsubscribe without disturbing the loop.
 */
package io.belriza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SubscriberRegistry {
    private final Map<Integer, Object> subscribers = new HashMap<>();
    private int nextId = 1;

    void forEachSubscriber(SubscriberAction visitor) {
        List<Object> subscribers;
        synchronized (this) {
            // A subscriber removed after this copy is taken still receives the current visit.
            subscribers = new ArrayList<>(this.subscribers.values());
        }

        for (Object subscriber : subscribers) {
            visitor.accept(subscriber);
        }
    }

    private void remove(int id) {
        synchronized (this) {
            this.subscribers.remove(id);
        }
    }

    synchronized Subscription subscribe(Object subscriber) {
        int id = nextId;
        nextId++;
        this.subscribers.put(id, subscriber);
        // The lambda captures id, so the Subscription removes only its own entry, and a second
        // call does nothing because the key is already gone. The same object subscribed twice gets
        // two ids and is visited twice.
        return () -> SubscriberRegistry.this.remove(id);
    }

    interface SubscriberAction {
        void accept(Object subscriber);
    }
}
