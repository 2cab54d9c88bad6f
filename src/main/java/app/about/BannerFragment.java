/*
 * Routes the photo-tool screen's five buttons and an image carousel to the ImagePickerListener
 * taken from the registered ImageStore, passing the host activity. onBindingCreated makes this
 * fragment the click listener of every button and then builds the carousel. onClick maps the
 * clicked view id to one picker call, and the carousel maps slide positions 0, 1 and 2 to crop,
 * filter and brightness. The store is looked up again on every tap, so an ImageStore must be
 * registered before the first tap or the lookup throws.
 */
package app.about;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;

import app.ui.binding.CameraPhotoBinding;
import app.base.BaseBindingFragment;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import cn.selvorix.R;

public final class BannerFragment extends BaseBindingFragment<CameraPhotoBinding> implements View.OnClickListener{
    @Override
    public void onClick(View view) {
        // A null view gives a null id, which fails every comparison below, so the click is
        // ignored; the nested checks try brightness, crop, filter, frame and then sticker, and an
        // id matching none of them does nothing.
        Integer viewId = view == null ? null : Integer.valueOf(view.getId());
        int brightnessId = ViewIds.brightness;
        if (viewId == null || viewId.intValue() != brightnessId) {
            int cropId = ViewIds.crop;
            if (viewId == null || viewId.intValue() != cropId) {
                int filterId = ViewIds.filter;
                if (viewId == null || viewId.intValue() != filterId) {
                    int frameId = ViewIds.frame;
                    if (viewId == null || viewId.intValue() != frameId) {
                        int stickerId = ViewIds.sticker;
                        if (viewId != null && viewId.intValue() == stickerId) {
                            // Reached only when the id equals ViewIds.sticker, after the four
                            // earlier comparisons have all failed.
                            ImageStore imageStore = ImageStore.instance.get();
                            Context context = requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                            imageStore.getPickerListener(context).openSticker(requireActivity());
                        }
                    } else {
                        ImageStore imageStore = ImageStore.instance.get();
                        Context context = requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        imageStore.getPickerListener(context).openFrame(requireActivity());
                    }
                } else {
                    ImageStore imageStore = ImageStore.instance.get();
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    imageStore.getPickerListener(context).openFilter(requireActivity());
                }
            } else {
                ImageStore imageStore = ImageStore.instance.get();
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                imageStore.getPickerListener(context).openCrop(requireActivity());
            }
        } else {
            // requireContext and requireActivity throw if the fragment is not attached, and the
            // store lookup throws ServiceNotRegisteredException when no ImageStore is registered.
            ImageStore imageStore = ImageStore.instance.get();
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            imageStore.getPickerListener(context).openBrightness(requireActivity());
        }
    }

    @Override
    public void onBindingCreated(CameraPhotoBinding binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // All five buttons share this fragment's onClick, which tells them apart only by view id,
        // so each button id must equal its ViewIds constant.
        binding.brightness.setOnClickListener(this);
        binding.filter.setOnClickListener(this);
        binding.crop.setOnClickListener(this);
        binding.frame.setOnClickListener(this);
        binding.sticker.setOnClickListener(this);
        // Runs each time a binding is created, so a recreated view gets a new adapter.
        setupBanner(binding);
    }

    public final void setupBanner(CameraPhotoBinding viewBinding) {
        Banner banner = viewBinding.banner;
        banner.setBannerGalleryEffect(40, 0, 1.0f);
        banner.setPageTransformer(new ScaleInTransformer());
        // The order of this list fixes the slide positions: position 0 shows banner_3, 1 shows
        // banner_1 and 2 shows banner_2. onBannerClick switches on position rather than on the
        // image, so reordering changes which tool each picture opens.
        ArrayList arrayList = CollectionsKt.arrayListOf(R.drawable.nc_camera_banner_3, R.drawable.nc_camera_banner_1, R.drawable.nc_camera_banner_2);
        banner.setAdapter(new BannerImageAdapter<Integer>(arrayList) {
            // Any position other than 0, 1 or 2 opens nothing.
            public static final void onBannerClick(BannerFragment fragment, Integer bannerData, int pos) {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (pos == 0) {
                    ImageStore imageStore = ImageStore.instance.get();
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    imageStore.getPickerListener(context).openCrop(fragment.requireActivity());
                } else if (pos == 1) {
                    ImageStore imageStore = ImageStore.instance.get();
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    imageStore.getPickerListener(context).openFilter(fragment.requireActivity());
                } else if (pos == 2) {
                    ImageStore imageStore = ImageStore.instance.get();
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    imageStore.getPickerListener(context).openBrightness(fragment.requireActivity());
                }
            }

            @Override // com.youth.banner.adapter.BannerAdapter
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                // A null holder skips only the image load; the click listener below is still
                // installed.
                if (holder != null) {
                    // CENTER_INSIDE shrinks the drawable to fit inside the view without cropping
                    // and never enlarges it past its own size.
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Glide loads the drawable resource id and ties the request to the item view.
                    Glide.with(holder.itemView).load(data).into(holder.imageView);
                }

                BannerFragment outer = BannerFragment.this;
                // Installed from inside onBindView, so taps are handled only once a slide has been
                // bound; the lambda captures the fragment so a click can reach its context and
                // activity.
                setOnBannerListener((bannerData, bannerPosition) -> onBannerClick(outer, bannerData, bannerPosition));
            }
        });
    }

    @Override
    public CameraPhotoBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The container is not passed, so the root is inflated without a parent and the binding is
        // handed back to the base class.
        CameraPhotoBinding binding = CameraPhotoBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }
}
