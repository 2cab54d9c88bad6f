/*
 * Observable singleton that broadcasts UserAttribution.UserAttr changes. Observers join through
 * register, and AttributionObserver turns the untyped Observer callback into a typed one.
 */
package app.ad.splash;

import java.util.Observable;
import java.util.Observer;

/**
 * 用户属性变化观察者模式
 */
public final class AttributionNotifier extends Observable {

    public static final AttributionNotifier INSTANCE = new AttributionNotifier();


    /**
     * 添加观察者
     *
     * @param observer observer
     */
    public final void register(AttributionObserver observer) {
        addObserver(observer);
    }


    /**
     * 通知属性改变
     *
     * @param attr 新的用户属性
     */
    public final void notifyAttribution(UserAttribution.UserAttr attr) {
        // java.util.Observable ignores notifyObservers unless the changed flag is set, and it
        // clears the flag afterwards, so every notification needs setChanged first.
        setChanged();
        notifyObservers(attr);
    }

    public static abstract class AttributionObserver implements Observer {

        @Override
        public final void update(Observable observable, Object arg) {
            // Both casts succeed only for updates sent by an AttributionNotifier with a UserAttr
            // argument or null.
            update((AttributionNotifier) observable, (UserAttribution.UserAttr) arg);
        }

        public abstract void update(AttributionNotifier notifier,
                                    UserAttribution.UserAttr attr);
    }


}
