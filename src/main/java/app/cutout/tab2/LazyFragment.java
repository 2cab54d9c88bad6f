/*
 * Defers a fragment's data loading until it is both visible to the user and has a view, and runs
 * one-time setup on the first view creation. Subclasses supply initOnce and loadData. The base
 * class tracks readiness in prepared and viewCreated, and loads from whichever of onResume or
 * setUserVisibleHint first sees all conditions met.
 */
package app.cutout.tab2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class LazyFragment extends Fragment {
    /**
     * Set once initOnce has run; being volatile, a write is seen by other threads.
     */
    public volatile boolean prepared;
    public boolean viewCreated;
    public boolean visibleLoaded;
    public boolean dataLoaded;

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // initOnce runs at most once per instance, even when the view is destroyed and recreated,
        // because prepared is never reset here.
        if (!prepared) {
            initOnce();
            prepared = true;
        }
        viewCreated = true;
    }

    public final boolean canLazyLoad() {
        return prepared && getUserVisibleHint() && viewCreated;

    }

    @Override
    public final void onResume() {
        super.onResume();

        if (canLazyLoad()) {
            visibleLoaded = true;
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        // Hiding the fragment only clears visibleLoaded; data already loaded is left alone.
        if (!userVisibleHint) {
            visibleLoaded = false;
            return;
        }
        // If the fragment becomes visible before its view exists, nothing happens here; onResume
        // loads the data once the view is created.
        if (prepared && viewCreated) {
            visibleLoaded = true;
            loadData();
        }
    }

    public final boolean isPrepared() {
        return prepared;
    }

    public final void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public final boolean isDataLoaded() {
        return dataLoaded;
    }

    public final boolean isVisibleLoaded() {
        return visibleLoaded;
    }

    public final void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public abstract void initOnce();

    public abstract void loadData();
}
