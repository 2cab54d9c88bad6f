package com.bramerel.edit.free.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import app.link.route.deeplink.StringDecoder;
import kotlin.text.StringsKt;

@Keep
public final class LanguageBean<T> implements Serializable {
    public T de;
    public T en;
    public T es;
    public T fr;
    public T hi;
    public T in;
    public T it;
    public T ja;
    public T ko;
    public T pt;
    public T ru;
    public T th;
    public T zh;

    public final T get() {
        T t;
        String language = Locale.getDefault().getLanguage();
        if (language == null) {
            language = "";
        }
        if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("Dxs=")).getLanguage())) {
            t = this.en;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("DhA=")).getLanguage())) {
            t = this.de;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("DwY=")).getLanguage())) {
            t = this.es;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("DAc=")).getLanguage())) {
            t = this.fr;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("Ahw=")).getLanguage())) {
            t = this.hi;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("Axs=")).getLanguage())) {
            t = this.in;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("AwE=")).getLanguage())) {
            t = this.it;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("ABQ=")).getLanguage())) {
            t = this.ja;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("ARo=")).getLanguage())) {
            t = this.ko;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("GgE=")).getLanguage())) {
            t = this.pt;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("GAA=")).getLanguage())) {
            t = this.ru;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("Hh0=")).getLanguage())) {
            t = this.th;
        } else if (Intrinsics.areEqual(language, new Locale(StringDecoder.decode("EB0=")).getLanguage())) {
            t = this.zh;
        } else {
            t = this.en;
        }
        if (t != null && !(t instanceof String)) {
            return t;
        }
        // Blank or missing texts fall back to English
        if (t == null || StringsKt.isBlank((CharSequence) t)) {
            return this.en;
        }
        return t;
    }

    public final T getDe() {
        return this.de;
    }

    public final T getEn() {
        return this.en;
    }

    public final T getEs() {
        return this.es;
    }

    public final T getFr() {
        return this.fr;
    }

    public final T getHi() {
        return this.hi;
    }

    public final T getIn() {
        return this.in;
    }

    public final T getIt() {
        return this.it;
    }

    public final T getJa() {
        return this.ja;
    }

    public final T getKo() {
        return this.ko;
    }

    public final T getPt() {
        return this.pt;
    }

    public final T getRu() {
        return this.ru;
    }

    public final T getTh() {
        return this.th;
    }

    public final T getZh() {
        return this.zh;
    }

    public final void setDe(T de) {
        this.de = de;
    }

    public final void setEn(T en) {
        this.en = en;
    }

    public final void setEs(T es) {
        this.es = es;
    }

    public final void setFr(T fr) {
        this.fr = fr;
    }

    public final void setHi(T hi) {
        this.hi = hi;
    }

    public final void setIn(T in) {
        this.in = in;
    }

    public final void setIt(T it) {
        this.it = it;
    }

    public final void setJa(T ja) {
        this.ja = ja;
    }

    public final void setKo(T ko) {
        this.ko = ko;
    }

    public final void setPt(T pt) {
        this.pt = pt;
    }

    public final void setRu(T ru) {
        this.ru = ru;
    }

    public final void setTh(T th) {
        this.th = th;
    }

    public final void setZh(T zh) {
        this.zh = zh;
    }
}
