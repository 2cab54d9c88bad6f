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

    public AdManager(int i, java.lang.String str, java.lang.String str2, java.lang.String str3, java.lang.String str4, List<? extends AppContext> list) {
        Intrinsics.checkParameterIsNotNull(str, "classifyName");
        Intrinsics.checkParameterIsNotNull(str2, "author");
        Intrinsics.checkParameterIsNotNull(str3, "icon");
        Intrinsics.checkParameterIsNotNull(str4, "banner");
        this.index = i;
        this.classifyName = str;
        this.author = str2;
        this.icon = str3;
        this.banner = str4;
        this.items = (List<AppContext>) list;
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
