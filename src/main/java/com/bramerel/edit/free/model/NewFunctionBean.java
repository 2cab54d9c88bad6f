package com.bramerel.edit.free.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class NewFunctionBean implements Serializable {
    public LanguageBean<String> buttonText;
    public String deepLink;
    public LanguageBean<String> desc;
    public LanguageBean<String> iconDesc;
    public String iconPath;
    public String imagePath;
    public long time;
    public LanguageBean<String> title;

    public final LanguageBean<String> getButtonText() {
        return this.buttonText;
    }

    public final String getDeepLink() {
        return this.deepLink;
    }

    public final LanguageBean<String> getDesc() {
        return this.desc;
    }

    public final LanguageBean<String> getIconDesc() {
        return this.iconDesc;
    }

    public final String getIconPath() {
        return this.iconPath;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final long getTime() {
        return this.time;
    }

    public final LanguageBean<String> getTitle() {
        return this.title;
    }

    public final void setButtonText(LanguageBean<String> buttonText) {
        this.buttonText = buttonText;
    }

    public final void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public final void setDesc(LanguageBean<String> desc) {
        this.desc = desc;
    }

    public final void setIconDesc(LanguageBean<String> iconDesc) {
        this.iconDesc = iconDesc;
    }

    public final void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setTitle(LanguageBean<String> title) {
        this.title = title;
    }
}
