/*
 * Holds one process-wide drawer mode and state, and pushes every state change to registered
 * listeners. The single instance is created lazily: SingletonHolder.getInstance reads
 * instanceLazy, whose factory is CaptureListener. Callers register with addListener, and
 * setDrawerState passes each new value on to every listener.
 */
package app.cutout.tab2;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

public final class ResourceDisplayManager {
    /**
     * Entry point for the shared instance through getInstance.
     */
    public static final SingletonHolder Companion = new SingletonHolder(null);

    @NotNull
    public HashSet<DrawerStateChangeListener> listeners = new HashSet<>();
    /**
     * No setter exists in this class, so the value stays 1 unless the public field is written
     * directly.
     */
    public int drawerMode = 1;
    public int drawerState;

    public interface DrawerStateChangeListener {
        void onDrawerStateChanged(int i);
    }

    public static final class SingletonHolder {
        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SingletonHolder.class), "instance", "getInstance()Lcom/filter/camera/lite/store/fragment/ResourceDisplayManager;"));
        }

        public SingletonHolder() {
        }

        @NotNull
        public final ResourceDisplayManager getInstance() {
            // The first call runs CaptureListener.invoke to build the instance; every later call
            // returns that same object.
            Lazy lazy = ResourceDisplayManager.lazyInstance();
            return (ResourceDisplayManager) lazy.getValue();
        }

        public SingletonHolder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @NotNull
    public static final Lazy<ResourceDisplayManager> lazyInstance() {
        return instanceLazy;
    }

    /**
     * LazyKt.lazy with no mode argument is synchronized, so concurrent first calls still create
     * only one instance.
     */
    public static final Lazy<ResourceDisplayManager> instanceLazy = LazyKt.lazy(CaptureListener.INSTANCE);

    public ResourceDisplayManager() {
    }

    public ResourceDisplayManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public final int getDrawerMode() {
        return this.drawerMode;
    }

    public final int getDrawerState() {
        return this.drawerState;
    }

    /**
     * Every listener is called, even when the value is unchanged, in HashSet order, which is
     * unspecified. A listener that adds or removes listeners during this callback changes the set
     * while it is being iterated, and the iterator then throws.
     */
    public final void setDrawerState(int drawerState) {
        this.drawerState = drawerState;
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((DrawerStateChangeListener) it.next()).onDrawerStateChanged(drawerState);
        }
    }

    public final void addListener(@NotNull DrawerStateChangeListener drawerStateChangeListener) {
        Intrinsics.checkParameterIsNotNull(drawerStateChangeListener, "drawerStateChangeListener");
        // Adding the same listener twice keeps a single entry, so that listener is notified once
        // per change.
        this.listeners.add(drawerStateChangeListener);
    }

    public final void removeListener(@NotNull DrawerStateChangeListener drawerStateChangeListener) {
        Intrinsics.checkParameterIsNotNull(drawerStateChangeListener, "drawerStateChangeListener");
        this.listeners.remove(drawerStateChangeListener);
    }

    public final void clearListeners() {
        this.listeners.clear();
    }
}
