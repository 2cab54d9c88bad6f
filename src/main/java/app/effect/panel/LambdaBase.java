package app.effect.panel;

import android.view.View;
import android.view.ViewGroup;

import cn.selvorix.R;

import app.main.ui.paging.BaseListAdapter;

 public final class LambdaBase extends BaseListAdapter<AdEventDispatcher> {
    public ResourceType resourceType = ResourceType.SPIRAL;
    public int selectedIndex = -1;

   @Override
    public BaseListAdapter.BaseViewHolder onCreateHolder(ViewGroup viewGroup, int type) {
        switch (resourceType) {

            case EFFECTS:
                View view = layoutInflater(viewGroup.getContext())
                        .inflate(R.layout.qw, viewGroup, false);
                return new EffectViewHolder(view);

            case MASK:
                View maskView = layoutInflater(viewGroup.getContext())
                        .inflate(R.layout.r4, viewGroup, false);
                return new ProgressRequestBody(maskView);

            case SPIRAL:
            default:
                View spiralView = layoutInflater(viewGroup.getContext())
                        .inflate(R.layout.rl, viewGroup, false);
                return new SessionState(spiralView);
        }
    }

    @Override
    public void onBindHolder(BaseListAdapter.BaseViewHolder viewHolder, int index) {
        if (viewHolder instanceof SessionState) {
            ((SessionState) viewHolder).bind(getData(index), selectedIndex);

        } else if (viewHolder instanceof EffectViewHolder) {
            ((EffectViewHolder) viewHolder).bind(getData(index), selectedIndex);

        } else if (viewHolder instanceof ProgressRequestBody) {
            ((ProgressRequestBody) viewHolder).bind(getData(index), selectedIndex);
        }
    }

    public final void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public final void setResourceType(ResourceType type) {
        resourceType = type;
    }
}
