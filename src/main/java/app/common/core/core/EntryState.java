package app.common.core.core;

/** Whether the home page's picker entry has been used. */
public final class EntryState {
    public static final EntryState INSTANCE = new EntryState();
    public boolean used;

    public final void ready(boolean used) {
        this.used = used;
    }
}
