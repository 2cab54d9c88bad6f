/*
 * Keeps a short list of recent keywords in shared preferences. The list is loaded once when the
 * class initializes, changed with add, and written back on every add. Keywords are stored as one
 * string in which each entry is preceded by a decoded separator.
 */
package app.editor.tools.sticker.sticker2;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics3.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.link.route.deeplink.StringDecoder;

public final class RecentKeywords {
    public static final String PREF_NAME = StringDecoder.decode("FgVLPh4+BFg4CA==" );
    public static final String KEY = StringDecoder.decode("FgVLPh4+AVws" );

    public static final RecentKeywords INSTANCE = new RecentKeywords();

    /**
     * Shared static list with the newest entry first. add keeps it at four entries or fewer.
     */
    public static List<String> keywords;

    public final List<String> getKeywords() {
        return keywords;
    }

    public final void load() {
        // Clearing first makes load replace the list rather than append to it.
        keywords.clear();
        String txt = CommonSharedPrefs.getString(PREF_NAME, AppUtils.getContext(), KEY, "");
        Intrinsics.checkNotNullExpressionValue(txt, StringDecoder.decode("Eh5L" ));
        // A limit of 0 means no limit on the number of parts. The match is case-sensitive.
        Iterable parts = StringsKt.split(txt, new String[]{StringDecoder.decode("XFcE" )}, false, 0);
        Iterator iterator = parts.iterator();
        while(true) {
            Object element;
            do {
                if(!iterator.hasNext()) return;
                element = iterator.next();
            } while(!(((String) element).length() > 0));
            keywords.add((String) element);
        }
    }

    // Every keyword is written with a leading separator; load() skips the empty parts.
    public final void save() {
        Iterator iterator = keywords.iterator();
        String strtmp = "";
        while(iterator.hasNext()) {
            String item = (String)iterator.next();
            strtmp = strtmp + StringDecoder.decode("XFcE" ) + item;
        }
        CommonSharedPrefs.putString(PREF_NAME, AppUtils.getContext(), KEY, strtmp);
    }

    public final void add(String keyword) {
        Intrinsics.checkNotNullParameter(keyword, StringDecoder.decode("EQtNPQ==" ));
        // With [a,b,c,d], add("e") gives [e,a,b,c,d]. The size is 5, so the last entry is removed,
        // leaving [e,a,b,c]. Duplicates are not checked.
        keywords.add(0, keyword);
        if(keywords.size() > 4) {
            keywords.remove(keywords.size() - 1);
        }
        this.save();
    }

    static {
        // The list has to exist before load runs, because load clears it and then fills it.
        keywords = new ArrayList();
        RecentKeywords.INSTANCE.load();
    }
}
