/*
 * Adapter that picks a row layout and view holder from resourceType, then binds each item with
 * selectedIndex. resourceType is read only when holders are created, so setResourceType must come
 * before rows are created to take effect. Every type other than EFFECTS and MASK falls to the
 * SPIRAL layout.
 */
package app.effect.panel;

import android.view.View;
import android.view.ViewGroup;

import cn.selvorix.R;

import app.editor.base.module.ui.panel.sticker.SessionState;
import app.paging.BaseListAdapter;

 public final class LambdaBase extends BaseListAdapter<StickerResource> {
    public ResourceType resourceType = ResourceType.SPIRAL;
    /**
     * Passed unchanged to each holder's bind. EffectViewHolder compares it with the hash of an
     * item's id, not with a list position.
     */
    public int selectedIndex = -1;

   @Override
    public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int type) {
        switch (resourceType) {

            case EFFECTS:
                View view = getLayoutInflater(viewGroup.getContext())
                        .inflate(R.layout.qw, viewGroup, false);
                return new EffectViewHolder(view);

            case MASK:
                View maskView = getLayoutInflater(viewGroup.getContext())
                        .inflate(R.layout.r4, viewGroup, false);
                return new StickerResourceViewHolder(maskView);

            case SPIRAL:
            default:
                View spiralView = getLayoutInflater(viewGroup.getContext())
                        .inflate(R.layout.rl, viewGroup, false);
                return new SessionState(spiralView);
        }
    }

    @Override
    public void onBindItem(BaseListAdapter.BaseViewHolder viewHolder, int index) {
        // Dispatch is by holder class, so a holder of any other class is left unbound.
        if (viewHolder instanceof SessionState) {
            ((SessionState) viewHolder).bind(getData(index), selectedIndex);

        } else if (viewHolder instanceof EffectViewHolder) {
            ((EffectViewHolder) viewHolder).bind(getData(index), selectedIndex);

        } else if (viewHolder instanceof StickerResourceViewHolder) {
            ((StickerResourceViewHolder) viewHolder).bind(getData(index), selectedIndex);
        }
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        // Every row is rebound, since neither the old nor the new selected row is tracked
        // separately.
        notifyDataSetChanged();
    }

    public final void setResourceType(ResourceType type) {
        resourceType = type;
    }
}
