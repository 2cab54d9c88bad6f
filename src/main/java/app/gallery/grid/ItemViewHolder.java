/*
 * Binds one panel to a row: bind draws the icon, title, badge and dimming from the panel's item
 * and stores the panel as the view's tag. onClick reads that tag back, so a row must be bound
 * before a click can be handled. Clicks are dropped when the throttle refuses them or the item is
 * disabled, and only then are they forwarded to the listener.
 */
package app.gallery.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import app.cache6.SessionHolder;
import app.camera.util.TimeThrottle;
import app.image.FeatureFlags;
import app.panel.core.Panel;
import app.panel.core.PanelListener;
import app.util.privilege.PrivilegeChecker;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView badge;
    public ImageView thumbnail;
    public TextView label;
    public PanelListener listener;

    public ItemViewHolder(View itemView, PanelListener listener) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.a00);
        badge = itemView.findViewById(R.id.a2d);
        label = itemView.findViewById(R.id.b0c);
        this.listener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!TimeThrottle.isAllowed()) {
            return;
        }
        Panel data = (Panel) v.getTag();
        // A disabled item is still drawn, only dimmed, but its clicks never reach the listener.
        if (data.getItem().disabled) {
            return;
        }
        if (listener != null) {
            listener.onPanelChanged(data);
        }
    }

    public void bind(Panel data) {
        // The colour is reset on every bind because recycled holders may carry state from a
        // previous panel.
        int normalColor = itemView.getContext().getResources().getColor(R.color.gn);
        label.setTextColor(normalColor);
        // The selected state swaps in both the selected icon and the selected title.
        if (data.isSelected()) {
            thumbnail.setImageResource(data.getItem().selectedIcon);
            label.setText(data.getItem().selectedTitle);
        } else {
            thumbnail.setImageResource(data.getItem().icon);
            label.setText(data.getItem().title);
        }
        // The badge appears only for ids SessionHolder reports as active. Ids listed in
        // FeatureFlags.idSet, matched as strings, get one image, and the rest get one of two
        // images depending on the privilege check.
        if (SessionHolder.isActive(data.getItem().id)) {
            badge.setVisibility(View.VISIBLE);
            if (FeatureFlags.idSet.contains(data.getItem().id + "")) {
                badge.setImageResource(R.drawable.ahe);
            } else {
                if (PrivilegeChecker.checker.check()) {
                    badge.setImageResource(R.drawable.al4);
                } else {
                    badge.setImageResource(R.drawable.aky);
                }
            }
        } else {
            badge.setVisibility(View.GONE);
        }
        itemView.setTag(data);
        // Disabled items dim the label to 0.3 alpha and the image to 128 out of 255, which is
        // about half.
        if (data.getItem().disabled) {
            label.setAlpha(0.3f);
            thumbnail.setImageAlpha(128);
        } else {
            label.setAlpha(1f);
            thumbnail.setImageAlpha(255);
        }
        // Item 22020 shows a label that depends on the loading state
        if (data.getItem().id == 22020) {
            // This text replaces the title set above, so it overrides the selected and unselected
            // titles.
            if (data.getItem().loading) {
                label.setText(R.string.a15);
            } else {
                label.setText(R.string.aq8);
            }
        }

    }
}
