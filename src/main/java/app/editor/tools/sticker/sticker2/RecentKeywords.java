package app.editor.tools.sticker.sticker2;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.analytics3.AppUtils;

import u926u926u924u92a.u926u930u909u93eu930u930.u930u930u926u94du92au936u92a.u92au930u92au94du94du936_2;
import u926u926u924u92a.u930u926u936.u92au930u93eu915u92au94du94du924u93e_2;

import app.photo.filter.common.StringDecoder;

public final class RecentKeywords {
    public static final String PREF_NAME = StringDecoder.decode("FgVLPh4+BFg4CA==" );
    public static final String KEY = StringDecoder.decode("FgVLPh4+AVws" );

    public static final RecentKeywords INSTANCE = new RecentKeywords();

    public static List<String> keywords;

    public final List<String> getKeywords() {
        return keywords;
    }

    public final void load() {
        keywords.clear();
        String txt = CommonSharedPrefs.getString(PREF_NAME, AppUtils.getContext(), KEY, "");
        u92au930u92au94du94du936_2.रप्््दउर(txt, StringDecoder.decode("Eh5L" ));
        Iterable parts = u92au930u93eu915u92au94du94du924u93e_2.ता(txt, new String[]{StringDecoder.decode("XFcE" )}, false, 0, 6, null);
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
        u92au930u92au94du94du936_2.तपउ्(keyword, StringDecoder.decode("EQtNPQ==" ));
        keywords.add(0, keyword);
        if(keywords.size() > 4) {
            keywords.remove(keywords.size() - 1);
        }
        this.save();
    }

    static {
        keywords = new ArrayList();
        RecentKeywords.INSTANCE.load();
    }
}
