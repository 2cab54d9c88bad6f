/*
 * Assembles the ordered panel list for the cutout page. Panels are registered by key into
 * panelMap. buildItems puts the current-key panel first, then in auto mode adds the second-key
 * panel and an optional mask panel, then one panel per layer looked up in album, with each cutout
 * sticker's mask panel placed right after it.
 */
package app.studio.photo.editor.cutout.cache6;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.sticker.StickerView;
import app.cutout.edit.page.CutoutPageBase;
import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.panel.params.EffectParams;

public class BaseListAdapter {
	public AdContainer container;
	public Album album;
	public List<Panel> items;
	public CutoutPageBase page;
	public Map<EffectParams, Panel> panelMap = new HashMap<EffectParams, Panel>();

	public int getItemType() {
		return 0;
	}

	public BaseListAdapter(CutoutPageBase page, AdContainer container,
						   Album album) {
		this.page = page;
		this.container = container;
		this.album = album;
	}

	public Panel getPanel(EffectParams key){
		return panelMap.get(key);
	}

	/**
	 * Reuses and clears the same items list on every call, so a list returned earlier changes when
	 * this method runs again.
	 */
	public List<Panel> buildItems() {
		final boolean isAutoMode = page.isAutoMode();
		StickerView ads = page.getEditor().getStickerLayout().getStickerView();

		if (items == null) {
			items = new ArrayList<Panel>();
		}
		items.clear();

		EffectParams key = container.getCurrentKey();
		Panel item = panelMap.get(key);
		items.add(item);

		if (isAutoMode) {
			key = container.getSecondKey();
			item = panelMap.get(key);
			items.add(item);


			if(ads.getBackgroundLayerMask()!=null) {
				key = container.getMaskKey();
				Panel maskPanelItem = panelMap.get(key);
				if (maskPanelItem != null) {
					// The mask panel takes its state index and state map from the second-key
					// panel's key, so its state follows that panel's type.
					if (maskPanelItem instanceof BasePanel && item != null && item.getKey() != null) {
						BasePanel lineItem = (BasePanel) maskPanelItem;
						lineItem.setStateIndex(item.getKey().type);
						lineItem.setStateMap(item.getKey().stateMap);
					}
					items.add(maskPanelItem);
				}
			}
		}

		List<BaseLayer> list = ads.getLayersList();
		if (list!= null) {
			for(BaseLayer layer:list){
				// Layers with no action, or whose action type is 6, get no panel.
				if(layer==null || layer.getAction()==null
						|| layer.getAction().type == 6)continue;

				if(layer instanceof CutoutSticker) {
					CutoutSticker stickerLayer = (CutoutSticker) layer;
					// Hidden cutout stickers are listed only while AdContainer.isAdShown() returns
					// true.
					if(stickerLayer.isHidden() && !AdContainer.isAdShown())continue;
					final Panel panel = album.findPanel(layer);
					if (panel != null) items.add(panel);

					MaskLayer maskLayer = stickerLayer.getMaskLayer();
					if(maskLayer!=null) {
						BasePanel maskPanelItem = album.findPanel(maskLayer);
						if (maskPanelItem != null) {
							if (panel != null && panel.getKey() != null) {
								// Gives the mask panel the state of its sticker's panel, as in the
								// auto-mode case above.
								maskPanelItem.setStateIndex(panel.getKey().type);
								maskPanelItem.setStateMap(panel.getKey().stateMap);
							}
							items.add(maskPanelItem);
						}
					}
					continue;
				}
				final BasePanel item2 = album.findPanel(layer);
				if (item2 != null) {
					items.add(item2);
				}
			}
		}
		return items;
	}

	public void register(Panel item){
		// A null panel or null key is ignored. A later panel with an equal key replaces the
		// earlier one.
		if(item != null && item.getKey() != null)panelMap.put(item.getKey(), item);
	}
}
