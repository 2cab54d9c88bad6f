package core.storage.names;

import android.content.Context;

/** Drops the stored files of a record that no longer matches: a preference file, by its name. */
public class NameStore {
    public static void storeName(Context context, String name) {
        context.deleteSharedPreferences(name);
    }
}
