/*
 * Keeps documents by key in a concurrent map, next to a concurrent map from each key to its list
 * of observers. register adds an observer to its key's list, creating the list on first use.
 * publish calls each observer of a key with the change type and value, in the order they
 * registered.
 */
package com.garnevan.common.data.lightdb.collection;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Documents kept by key, with observers per key that hear of each add, change and removal.
 */
public class Collection<K, V> {

    public enum Type {
        ADDED, CHANGED, REMOVED
    }

    public interface Observer<V> {
        void onUpdate(Type type, V object);
    }

    private final Map<K, V> documents = new ConcurrentHashMap<>();
    private final Map<K, List<Observer<V>>> observers = new ConcurrentHashMap<>();

    public V get(K key) {
        // ConcurrentHashMap rejects null keys, so a null key is answered with null here instead of
        // reaching the map.
        return key == null ? null : documents.get(key);
    }

    public void register(K key, Observer<V> observer) {
        // Null keys and observers are ignored for the same reason.
        if (key == null || observer == null) {
            return;
        }
        List<Observer<V>> list = observers.get(key);
        if (list == null) {
            // A copy-on-write list lets publish iterate over a snapshot, so an observer added
            // during a callback does not disturb the loop.
            list = new CopyOnWriteArrayList<>();
            observers.put(key, list);
        }
        list.add(observer);
    }

    private void publish(Type type, K key, V value) {
        List<Observer<V>> list = observers.get(key);
        if (list != null) {
            for (Observer<V> observer : list) {
                observer.onUpdate(type, value);
            }
        }
    }
}
