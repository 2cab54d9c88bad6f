package app.photo.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.selvorix.R;
import sugar.ImageCanvasLayout;

/** The camera sticker editor's page: the photo with its stickers, and the sticker list under it. */
public final class StickerFragmentBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final ImageCanvasLayout image;
    @NonNull
    public final RecyclerView recycler;

    public StickerFragmentBinding(@NonNull View rootView, @NonNull ImageCanvasLayout image, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.image = image;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.sticker_fragment, null, false);
        return new StickerFragmentBinding(root, root.findViewById(R.id.image), root.findViewById(R.id.recycler));
    }
}
