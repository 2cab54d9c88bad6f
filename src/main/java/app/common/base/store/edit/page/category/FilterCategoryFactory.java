package app.common.base.store.edit.page.category;

import android.os.Bundle;

import app.studio.base.core.editor.tab.resource.TabResourceFragment;

/** Makes the store view's page for a category: its id, name and the store's type, as the page reads them. */
public final class FilterCategoryFactory {
    private FilterCategoryFactory() {
    }

    public static TabResourceFragment create(int categoryId, String name, int type) {
        TabResourceFragment page = new TabResourceFragment();
        Bundle args = new Bundle();
        args.putInt("classify_id", categoryId);
        args.putString("classify_name", name);
        args.putInt("classify_type", type);
        page.setArguments(args);
        return page;
    }
}
