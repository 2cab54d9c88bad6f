package app.effect.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.link.route.deeplink.ImageLoader;
import app.paging.BaseListAdapter;
import cn.selvorix.R;

/** One spiral of the effect list (layout rl): its picture and name, selected by the hash of its id, and its download's progress. */
public final class SessionState extends BaseListAdapter.BaseViewHolder {
    public ImageView iconView;
    public TextView nameText;
    public SeekBar downloadProgress;

    public SessionState(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.a05);
        nameText = itemView.findViewById(R.id.b0c);
        downloadProgress = itemView.findViewById(R.id.an3);
    }

    public void bind(StickerResource item, int selectedHash) {
        if (item == null) {
            return;
        }
        if ("Original".equals(item.getName())) {
            iconView.setImageResource(R.drawable.og);
        } else {
            ImageLoader.loadInto$default(iconView, item.getPreviewUrl(), R.drawable.a46, R.drawable.a46,
                    DiskCacheStrategy.ALL, false, false, 96, null);
        }
        nameText.setText(item.getName());
        itemView.setSelected(item.getId().hashCode() == selectedHash);
        downloadProgress.setVisibility(item.getProgress() != -1 ? View.VISIBLE : View.GONE);
        downloadProgress.setProgress(Math.max(item.getProgress(), 0));
    }
}
