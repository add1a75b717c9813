/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs an event's listeners in the order they came, then its default listeners (processEvent
 * marked @Default) unless one prevented it; stopPropagation skips the remaining plain listeners.
 * The listeners are those registered when the event is emitted. Events emitted off the main
 * thread are delivered on it.
 */
public class EventEmitterImpl implements EventEmitter {

    private static final class Entry {
        final String type;
        final int token;
        final EventListener listener;
        final boolean once;
        final boolean isDefault;

        Entry(String type, int token, EventListener listener, boolean once) {
            this.type = type;
            this.token = token;
            this.listener = listener;
            this.once = once;
            boolean d = false;
            try {
                d = listener.getClass().getMethod("processEvent", Event.class).isAnnotationPresent(Default.class);
            } catch (NoSuchMethodException ignored) {
            }
            this.isDefault = d;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextToken = 1;

    @Override
    public synchronized int on(String eventType, EventListener listener) {
        Entry entry = new Entry(eventType, nextToken++, listener, false);
        entries.add(entry);
        return entry.token;
    }

    @Override
    public synchronized int once(String eventType, EventListener listener) {
        Entry entry = new Entry(eventType, nextToken++, listener, true);
        entries.add(entry);
        return entry.token;
    }

    @Override
    public synchronized void off(String eventType, int token) {
        for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
            Entry e = it.next();
            if (e.token == token && e.type.equals(eventType)) it.remove();
        }
    }

    @Override
    public synchronized void off() {
        entries.clear();
    }

    @Override
    public void emit(String eventType) {
        emit(eventType, null);
    }

    @Override
    public void emit(final String eventType, final Map<String, Object> properties) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(new Event(eventType, properties));
                }
            });
            return;
        }
        dispatch(new Event(eventType, properties));
    }

    @Override
    public void respond(Event event) {
        emit(event.getType() + "Response", event.properties);
    }

    private void dispatch(Event event) {
        List<Entry> matching = new ArrayList<>();
        synchronized (this) {
            for (Entry e : entries) {
                if (e.type.equals(event.getType())) matching.add(e);
            }
        }
        for (Entry e : matching) {
            if (e.isDefault || event.isStopped()) continue;
            run(e, event);
        }
        if (!event.isPrevented()) {
            for (Entry e : matching) {
                if (e.isDefault) run(e, event);
            }
        }
    }

    /** Listeners taken off while an event is being delivered still hear that event (once-listeners only once). */
    private void run(Entry e, Event event) {
        if (e.once) {
            synchronized (this) {
                if (!entries.remove(e)) return;
            }
        }
        e.listener.processEvent(event);
    }
}
