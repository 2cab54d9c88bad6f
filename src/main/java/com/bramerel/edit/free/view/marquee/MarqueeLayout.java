/*
 * Hosts two MarqueeView rows and fills them, as soon as the layout is inflated, from the items of
 * MarqueeDataLoader's instance. initView loads the data, and setDataToMarquee cuts the list with
 * splitIntoChunks into chunks of half its size. The first chunk goes to the top row and the second
 * to the bottom row. With no items, the whole layout is set to GONE.
 */
package com.bramerel.edit.free.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import app.loader.MarqueeDataLoader;

public final class MarqueeLayout extends FrameLayout {

    public MarqueeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MarqueeLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    private final void setDataToMarquee(List<MarqueeView.Item> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int i = 0;
        // The first chunk feeds the top row, the second one the bottom row
        for (List<MarqueeView.Item> itemList : splitIntoChunks(datas, Math.max(1, datas.size() / 2))) {
            if (i == 0) {
                ((MarqueeView) findViewById(com.filter.camera.lite.R.id.marquee_top)).setData(itemList);
            }
            if (i == 1) {
                ((MarqueeView) findViewById(com.filter.camera.lite.R.id.marquee_bottom)).setData(itemList);
            }
            i++;
        }
    }

    /**
     * Ceiling division gives the chunk count; for example, 5 items with size 2 give (5+2-1)/2 = 3
     * chunks. Each chunk is a subList view of the input covering [i*chunkSize,
     * min((i+1)*chunkSize, size)). chunkSize must be positive, or the division throws.
     */
    public final List<List<MarqueeView.Item>> splitIntoChunks(List<MarqueeView.Item> list, int chunkSize) {
        int size = list.size();
        int chunkCount = (size + chunkSize - 1) / chunkSize; // 计算分块数量
        List<List<MarqueeView.Item>> chunks = new ArrayList<>(chunkCount);

        for (int i = 0; i < chunkCount; i++) {
            int start = i * chunkSize;
            int end = (i + 1) * chunkSize;
            if (end > size) {
                end = size;
            }
            chunks.add(list.subList(start, end));
        }

        return chunks;
    }

    public final void initView() {
        View.inflate(getContext(), R.layout.uh, this);
        MarqueeDataLoader.PROVIDER.getInstance().loadData();
        List<MarqueeView.Item> list = MarqueeDataLoader.PROVIDER.getInstance().getItems();
        // An empty list hides the layout instead of showing two blank rows.
        if (!list.isEmpty()) {
            setDataToMarquee(list);
        } else {
            this.setVisibility(GONE);
        }
    }
}
