/*
 * Shows the user's saved images in a two-column grid, or an empty-state layout whose button opens
 * the frame tool. onBindingCreated keeps the empty view and RecyclerView and reads the path list
 * once from the registered ImageStore into WorksAdapter. onResume, only when read-storage
 * permission is granted, asks the adapter to redraw and then shows either the grid or the empty
 * layout based on a fresh path lookup. The view fields stay null until onBindingCreated runs,
 * which is why every use checks them.
 */
package app.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.binding.MyWorksBinding;
import app.base.BaseBindingFragment;
import app.permission.core.PermissionHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryFragment extends BaseBindingFragment<MyWorksBinding> {
    /**
     * Set in onBindingCreated and null before it.
     */
    public RecyclerView recyclerView;
    public WorksAdapter adapter;
    public View emptyView;

    @Override
    public void onResume() {
        super.onResume();
        // Without the permission neither the adapter nor the visibility state is updated.
        if (PermissionHelper.isGranted(requireContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            WorksAdapter worksAdapter = this.adapter;
            if (worksAdapter != null) {
                // Redraws from the list the adapter was built with in onBindingCreated.
                worksAdapter.notifyDataSetChanged();
            }

            ImageStore imageStore = ImageStore.instance.get();
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // An empty path list gives hasImages false, which shows the empty layout and hides the
            // grid.
            updateEmptyState(!imageStore.getImagePaths(requireContext).isEmpty());
        }
    }

    /**
     * Makes exactly one of the two views visible; a null view is skipped.
     */
    public final void updateEmptyState(boolean hasImages) {
        if (hasImages) {
            View empty = this.emptyView;
            if (empty != null) {
                empty.setVisibility(View.GONE);
            }

            RecyclerView recycler = this.recyclerView;
            if (recycler != null) {
                recycler.setVisibility(View.VISIBLE);
            }
        } else {
            View empty = this.emptyView;
            if (empty != null) {
                empty.setVisibility(View.VISIBLE);
            }

            RecyclerView recycler = this.recyclerView;
            if (recycler != null) {
                recycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindingCreated(MyWorksBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.emptyView = binding.noWorkLayout.getRoot();
        this.recyclerView = binding.myWorks;

        ImageStore imageStore = ImageStore.instance.get();
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The paths are read only here; later resumes do not hand a new list to the adapter.
        List<String> list = imageStore.getImagePaths(requireContext);
        this.adapter = new WorksAdapter(list);

        RecyclerView recyclerForLayout = this.recyclerView;
        if (recyclerForLayout != null) {
            // A span count of 2 lays the works out in two columns.
            recyclerForLayout.setLayoutManager(new GridLayoutManager(this.requireActivity(), 2));
        }

        RecyclerView recyclerForAdapter = this.recyclerView;
        if (recyclerForAdapter != null) {
            recyclerForAdapter.setAdapter(this.adapter);
        }

        binding.noWorkLayout.makeTv.setOnClickListener((view) -> handleFrameClick(this, view));
    }

    @Override
    public MyWorksBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        MyWorksBinding inflate = MyWorksBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    /**
     * Static helper that needs the fragment attached, since requireContext and requireActivity
     * throw otherwise.
     */
    public static final void handleFrameClick(GalleryFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ImageStore imageStore = ImageStore.instance.get();
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        imageStore.getPickerListener(context).openFrame(fragment.requireActivity());
    }
}
