package app.ads.splash;

import java.util.Observable;

/**
 * Tells the native ads when their host activity resumes or is destroyed, so an ad shown in it
 * resumes or is cleared with it.
 */
public final class AdManager extends Observable {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void post(String activityName, Type type) {
        setChanged();
        notifyObservers(new Event(activityName, type));
    }

    public enum Type {
        RESUME,
        DESTROY
    }

    public static final class Event {
        private final String activityName;
        private final Type type;

        public Event(String activityName, Type type) {
            this.activityName = activityName;
            this.type = type;
        }

        public String getActivityName() {
            return activityName;
        }

        public Type getType() {
            return type;
        }
    }
}
