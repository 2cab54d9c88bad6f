package sdk.config.internal.store;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppUtils;
import events.data.model.TrackedEvent;

/**
 * The uploader's store of events not sent yet (kept while offline, or after a failed upload), a file per queue
 * in the app's files. An upload takes them out (copyOf); what fails again is saved back.
 */
public final class BatchStore {
    private BatchStore() {
    }

    /** Adds the events to the queue's file; false if they could not be written. */
    public static synchronized boolean saveEvents(List<TrackedEvent> events, String queue) {
        List<TrackedEvent> all = read(queue);
        synchronized (events) {
            all.addAll(events);
        }
        File file = file(queue);
        if (file == null) return false;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(all));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The queue's events, taken out of the store for an upload. */
    public static synchronized List<TrackedEvent> copyOf(String queue) {
        List<TrackedEvent> events = read(queue);
        File file = file(queue);
        if (file != null) file.delete();
        return events;
    }

    @SuppressWarnings("unchecked")
    private static List<TrackedEvent> read(String queue) {
        File file = file(queue);
        if (file == null || !file.exists()) return new ArrayList<>();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return new ArrayList<>((List<TrackedEvent>) in.readObject());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static File file(String queue) {
        Context context = AppUtils.getContext();
        return context == null ? null : new File(context.getFilesDir(), queue);
    }
}
