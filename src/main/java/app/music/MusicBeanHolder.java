package app.music;

import app.base.common.module.download.api.DownloadCallback;

public class MusicBeanHolder implements DownloadCallback {
    public final MusicRecord bean;

    public MusicBeanHolder(MusicRecord bean) {
        this.bean = bean;
    }

    public final MusicRecord getBean() {
        return this.bean;
    }
}
