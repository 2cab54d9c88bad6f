/*
 * Gathers edit operations in two static lists shared by every caller: pending holds tentative
 * steps that can still be withdrawn, and operations holds accepted ones. addPending, removePending
 * and clearPending work on pending, and commitPending moves all of pending into operations. flush
 * sends one stat event per accepted operation and then empties that list, while reset discards
 * both lists. Both lists are created lazily on first use, so every method allows them to be null.
 */
package app.photo.editor.main.edit;

import android.util.Log;

import java.util.ArrayList;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

import app.stats.events.StatEventsKt;

public final class EditSaveLogHelper {
    public static final boolean DEBUG = false;
    public static final EditSaveLogHelper INSTANCE  = new EditSaveLogHelper();
    public static final String TAG = "EditSaveLogHelper";
    /**
     * Stays null until the first addOperation or commitPending, and reset sets it back to null.
     */
    public static ArrayList<EditOperation> operations;
    /**
     * Stays null until the first addPending; commitPending and clearPending empty it, and reset
     * sets it back to null.
     */
    public static ArrayList<EditOperation> pending;

    public final void addOperation(EditOperation editOperation) {
        // A null operation is ignored and not stored.
        if (editOperation != null) {
            ArrayList<EditOperation> arrayList = operations;
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            operations = arrayList;
            arrayList.add(editOperation);
        }
    }

    public final void flush() {
        ArrayList<EditOperation> arrayList = operations;
        if (arrayList != null) {
            logOperations(arrayList);
            // The field is read again after logging; here it is the same list as the local, so
            // exactly the logged entries are cleared.
            ArrayList<EditOperation> arrayList2 = operations;
            if (arrayList2 != null) {
                arrayList2.clear();
            }
        }
    }

    public final void commitPending() {
        ArrayList<EditOperation> arrayList = pending;
        if (arrayList != null) {
            ArrayList<EditOperation> arrayList2 = operations;
            if (arrayList2 == null) {
                arrayList2 = new ArrayList<>();
            }
            operations = arrayList2;
            // Order is kept: pending entries are appended after the already accepted ones in the
            // order they were added. Pending is then emptied but stays allocated.
            arrayList2.addAll(arrayList);
            arrayList.clear();
        }
    }

    // Removes the most recently added pending operation with the given trigger
    public final void removePending(String trigger) {
        if (trigger != null) {
            ArrayList<EditOperation> arrayList = pending;
            if (arrayList != null) {
                // The iterator starts past the end so the scan walks backwards. Example: for
                // pending [A(t1), B(t2), C(t1)] and trigger t1, the scan matches C and leaves [A,
                // B].
                ListIterator<EditOperation> listIterator = arrayList.listIterator(arrayList.size());
                EditOperation editOperation = null;
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        break;
                    }
                    EditOperation previous = listIterator.previous();
                    if (Intrinsics.areEqual((Object) previous.getTrigger(), (Object) trigger)) {
                        editOperation = previous;
                        break;
                    }
                }
                if (editOperation != null) {
                    ArrayList<EditOperation> arrayList2 = pending;
                    if (arrayList2 != null) {
                        arrayList2.remove(editOperation);
                    }
                }
            }
        }
    }

    public final void clearPending() {
        ArrayList<EditOperation> arrayList = pending;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    public final void reset() {
        ArrayList<EditOperation> arrayList = operations;
        if (arrayList != null) {
            arrayList.clear();
        }
        // Each list is cleared before it is dropped, so any caller still holding a reference also
        // sees it empty.
        operations = null;
        ArrayList<EditOperation> arrayList2 = pending;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
        pending = null;
    }

    public final void addPending(EditOperation editOperation) {
        if (editOperation != null) {
            ArrayList<EditOperation> arrayList = pending;
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            pending = arrayList;
            arrayList.add(editOperation);
        }
    }

    public final void logOperations(ArrayList<EditOperation> arrayList) {
        ArrayList<EditOperation> arrayList2 = arrayList;
        int i = 0;
        for (EditOperation editOperation : arrayList2) {
            int i2 = i + 1;
            EditOperation editOperation2 = editOperation;
            String trigger = editOperation2.getTrigger();
            // Each operation becomes its own "picture_edit_save" event carrying its category and
            // trigger, with the other arguments passed as null.
            StatEventsKt.sendDetailedEvent("picture_edit_save", null, editOperation2.getCategory(), null, null, null, null, null, null, trigger, null, null, null, null, null, 32250, null);
            // DEBUG is a compile-time false constant, so this log block, and the index i it
            // prints, only matter if that constant is changed.
            if (DEBUG) {
                StringBuilder append = new StringBuilder().append("logOperationSingle:index = ").append(i).append(" -- ");
                Log.d(TAG, append.append(editOperation2).toString());
            }
            i = i2;
        }
    }
}
