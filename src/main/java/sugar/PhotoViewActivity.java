/*
 * Displays one photo full screen: Launcher.launch puts the Photo parcelable under the "Photo"
 * extra and starts the activity. bindView reads that same extra and has Glide load the photo's URI
 * into the photo view.
 */
package sugar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;

import app.base.BaseBindingActivity;
import app.camerax.binding.PhotoPreviewActivityBinding;
import app.media.model.Photo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoViewActivity extends BaseBindingActivity<PhotoPreviewActivityBinding> {
    public static final Launcher Companion = new Launcher(null);

    @Override
    public PhotoPreviewActivityBinding createBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        PhotoPreviewActivityBinding inflate = PhotoPreviewActivityBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void bindView(PhotoPreviewActivityBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The key must match the one used in Launcher.launch; if the extra is missing,
        // checkNotNull throws, so the activity has to be started through the launcher or another
        // intent carrying a Photo.
        Photo photo = getIntent().getParcelableExtra("Photo");
        Intrinsics.checkNotNull(photo);
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the activity is destroyed.
        Glide.with(this).load(photo.getUri()).into(binding.photoView);
    }

    public static final class Launcher {
        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void launch(Context context, Photo photo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(photo, "photo");
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putExtra("Photo", photo);
            context.startActivity(intent);
        }
    }
}
