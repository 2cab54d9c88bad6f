/*
 * Binds a FilterModel to a preview cell by switching its image, check mark, circular progress,
 * lock and overlay views and wiring click callbacks. bind stores the position, installs listeners
 * and then takes one of three paths. The "Original" entry shows only a cleared progress view.
 * Models with fromSource 0 load their preview from the app assets. All other models go through
 * updateState, which can also be called on its own to refresh a cell as downloadState and
 * sortOrder change. Any view reference may be null, so each access is guarded.
 */
package app.ui.pager;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.selvorix.R;

import sugar.CircularProgressView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;

public final class PreviewViewHolder {
    public final View root;
    public final ImageView imageView;
    public final ImageView checkView;
    public final CircularProgressView progressView;
    public final ImageView lockView;
    public final View overlayView;

    /**
     * Each child is found once. A null root leaves every field null, which is why all later code
     * checks before use.
     */
    public PreviewViewHolder(View root) {
        this.root = root;
        imageView = (ImageView) (root == null ? null : root.findViewById(R.id.zi));
        checkView = (ImageView) (root == null ? null : root.findViewById(R.id.zb));
        progressView = (CircularProgressView) (root == null ? null : root.findViewById(R.id.b4y));
        lockView = (ImageView) (root == null ? null : root.findViewById(R.id.a1u));
        overlayView = root == null ? null: root.findViewById(R.id.b4x);
    }

    /**
     * The three click handlers share one shape: a null callback is skipped, otherwise it gets the
     * bound position, and the clicked view is ignored.
     */
    public static final void handleRootClick(Function1 block, int position, View v) {
        if (block != null) {
            block.invoke(position);
        }
    }

    public static final void handleProgressClick(Function1 block, int position, View v) {
        if (block != null) {
            block.invoke(position);
        }
    }

    public static final void handleImageClick(Function1 block, int position, View v) {
        if (block != null) {
            block.invoke(position);
        }
    }

    /**
     * Used by the image-load callbacks to reach the overlay through the holder.
     */
    public static final View getOverlayView(PreviewViewHolder holder) {
        return holder.overlayView;
    }

    // Default-argument bridge: bit 2 of the mask means "bypass" was not given and defaults to true.
    public static void updateState$default(PreviewViewHolder holder, FilterModel data, boolean bypass,
            int mask, Object unused) {
        // Example: mask 2 gives (2 & 2) != 0, so bypass becomes true whatever value was passed.
        holder.updateState(data, (mask & 2) != 0 ? true : bypass);
    }

    public final void bind(
            FilterModel data,
            int position,
            Function1<? super Integer, Unit> onItemClick,
            Function1<? super Integer, Unit> listener
    ) {
        Intrinsics.checkNotNullParameter(data, "data");

        // The position is stored as the root's tag and captured by each listener below, so every
        // new bind replaces both.
        if (root != null) {
            root.setTag(position);
        }

        if (root != null) {
            root.setOnClickListener(v -> handleRootClick(onItemClick, position, v));
        }

        // The image is made visible first, because an earlier bind on the "Original" path may have
        // hidden it.
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(v -> handleImageClick(listener, position, v));
        }

        if (Intrinsics.areEqual("Original", data.name)) {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }

            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
                // The progress view is cleared and given the same listener as the image, so
                // tapping either invokes that callback.
                progressView.clearProgress();
                progressView.setOnClickListener(v -> handleProgressClick(listener, position, v));
            }

            if (checkView != null) {
                checkView.setVisibility(View.GONE);
            }
        } else if (data.fromSource == 0) {
            if (checkView != null) {
                checkView.setVisibility(View.GONE);
            }

            if (imageView != null) {
                // The Uri path drops the scheme: a previewUrl of "a.png" becomes
                // "/android_asset/a.png".
                ImageLoader.INSTANCE.load(Uri.parse(Intrinsics.
                        stringPlus("file:///android_asset/", data.previewUrl)).getPath(),
                        imageView, null);
            }
        } else {
            // Mask 2 makes updateState run with bypass true, so a cell outside the in-progress
            // case shows progress 100 instead of hiding it.
            updateState$default(this, data, false, 2, null);
        }
    }

    public final void updateState(FilterModel data, boolean bypass) {
        Intrinsics.checkNotNullParameter(data, "data");

        // bind fully lays out these two cases, and they get no further changes here.
        if (data.fromSource == 0 ||
                Intrinsics.areEqual(data.name, "Original")) {
            return;
        }

        // With downloadState 3, the overlay and lock are shown and the progress view is hidden and
        // reset. The load callback keeps the overlay visible whatever flag it receives.
        if (data.downloadState == 3) {
            if (checkView != null) {
                checkView.setVisibility(View.GONE);
            }

            if (progressView != null) {
                progressView.setVisibility(View.GONE);
                progressView.reset();
            }

            if (overlayView != null) {
                overlayView.setVisibility(View.VISIBLE);
            }

            if (lockView != null) {
                lockView.setVisibility(View.VISIBLE);
            }

            ImageLoader.INSTANCE.load(data.previewUrl, imageView, enoughScreen -> {
                View _overlayView = getOverlayView(PreviewViewHolder.this);

                if (_overlayView != null) {
                    _overlayView.setVisibility(View.VISIBLE);
                }
                return Unit.INSTANCE;
            });
        } else if (data.downloadState == 1 &&
                data.sortOrder < 100) {
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
                progressView.setProgress(data.sortOrder);
            }

            if (checkView != null) {
                checkView.setVisibility(View.GONE);
            }

            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }

            if (lockView != null) {
                lockView.setVisibility(View.GONE);
            }

            ImageLoader.INSTANCE.load(data.previewUrl, imageView, enoughScreen -> {
                View _overlayView = getOverlayView(PreviewViewHolder.this);

                if (_overlayView != null) {
                    // A true flag from the loader hides the overlay, and false shows it.
                    _overlayView.setVisibility(enoughScreen ? View.GONE : View.VISIBLE);
                }
                return Unit.INSTANCE;
            });
        } else {
            // This only sets progress to 100 and leaves its visibility as it was. Example:
            // sortOrder 40, downloadState 2 and bypass false hide the progress view.
            if (data.sortOrder == 100 || bypass) {
                if (progressView != null) {
                    progressView.setProgress(100);
                }            } else {

                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }            }

            if (checkView != null) {
                CharSequence description = data.description;
                // Hidden when the model has a description of its own.
                checkView.setVisibility(description != null && description.length() != 0 ? View.GONE : View.VISIBLE);
            }

            if (lockView != null) {
                lockView.setVisibility(View.GONE);
            }

            // In this branch only the load callback sets the overlay's visibility.
            ImageLoader.INSTANCE.load(data.previewUrl, imageView, enoughScreen -> {
                View _overlayView = getOverlayView(PreviewViewHolder.this);

                if (_overlayView != null) {
                    _overlayView.setVisibility(enoughScreen ? View.GONE : View.VISIBLE);
                }
                return Unit.INSTANCE;
            });
        }
    }
}
