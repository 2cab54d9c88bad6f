/*
 * Immutable group of AppContext items with an index, classifyName, author, icon and banner,
 * exposed through getters. The constructor fails on a null classifyName, author, icon or banner,
 * but it does not check items.
 */
package app.sticker.store;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AdManager {
     public final java.lang.String banner;

     public final int index;

     public final java.lang.String icon;

     public final List<AppContext> items;

     public final java.lang.String classifyName;

     
     public final String author;

    public AdManager(int index, java.lang.String classifyName, java.lang.String author, java.lang.String icon, java.lang.String banner, List<? extends AppContext> items) {
        Intrinsics.checkParameterIsNotNull(classifyName, "classifyName");
        Intrinsics.checkParameterIsNotNull(author, "author");
        Intrinsics.checkParameterIsNotNull(icon, "icon");
        Intrinsics.checkParameterIsNotNull(banner, "banner");
        this.index = index;
        this.classifyName = classifyName;
        this.author = author;
        this.icon = icon;
        this.banner = banner;
        // The cast only narrows the wildcard type. The caller's list reference is kept as is, so
        // later changes to that list show through getItems.
        this.items = (List<AppContext>) items;
    }

     public final java.lang.String getBanner() {
        return this.banner;
    }

     public final List<AppContext> getItems() {
        return this.items;
    }

     public final int getIndex() {
        return this.index;
    }

     public final java.lang.String getIcon() {
        return this.icon;
    }

     public final java.lang.String getClassifyName() {
        return this.classifyName;
    }

     public final java.lang.String getAuthor() {
        return this.author;
    }
}
