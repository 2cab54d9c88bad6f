/*
 * Parcelable notification payload with a title, subtitle and action; showNotification opens
 * CutoutEditActivity for the first value in the given list. Builder rebuilds instances from a
 * parcel, reading the three strings in the order writeToParcel writes them. Only those three
 * strings cross the parcel. debugEnabled is not written, so a rebuilt instance starts with it
 * false, and tag is set again by the constructor.
 */
package app.ads.nativefeed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

import app.ads.base.data.notification.LambdaBase;
import app.ui.model.DownloadRecord;
import app.link.route.deeplink.StringDecoder;
import link.collections.ListUtil;
import link.record.camera.ParamChecks;
import sugar.CutoutEditActivity;

public final class NotificationData implements LambdaBase, Parcelable {
    public final String title;
    public final String subtitle;
    public final String action;
    /**
     * Not parcelled and false by default, so only code holding this exact instance can turn on the
     * debug log.
     */
    public boolean debugEnabled;
    public final String tag;

    public static final Parcelable.Creator<NotificationData> CREATOR = new Builder();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParamChecks.checkParameterIsNotNull(parcel, StringDecoder.decode(""));
        // The order title, subtitle, action must match the reads in Builder.createFromParcel, or
        // the fields come back swapped.
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.action);
    }

    @Override
    public void showNotification(Context context, List<String> values, int type, boolean flag) {
        ParamChecks.checkParameterIsNotNull(context, StringDecoder.decode(""));
        ParamChecks.checkParameterIsNotNull(values, StringDecoder.decode(""));
        // The log line joins the action and the type for tracing which notification fired.
        if (this.debugEnabled) {
            Log.d(this.tag, StringDecoder.decode("") + this.action + StringDecoder.decode("") + type);
        }

        // Only the first value is used; if it is null, nothing opens.
        String first = ListUtil.get(values, 0);
        if(first == null) {
            return;
        }

        // The record carries only the title and subtitle; the action string never reaches the
        // activity.
        DownloadRecord record = new DownloadRecord();
        record.title = this.title;
        record.sourceLabel = this.subtitle;
        CutoutEditActivity.start(context, record, first, 4);
    }

    public NotificationData(String title, String subTitle, String action) {
        super();
        ParamChecks.checkParameterIsNotNull(title, StringDecoder.decode(""));
        ParamChecks.checkParameterIsNotNull(subTitle, StringDecoder.decode(""));
        this.title = title;
        this.subtitle = subTitle;
        this.action = action;
        this.tag = StringDecoder.decode("");
    }

    public NotificationData(String title, String subTitle) {
        // The action defaults to an empty string.
        this(title, subTitle, "");
    }

}

final class Builder implements Parcelable.Creator<NotificationData> {

    @Override
    public NotificationData[] newArray(int size) {
        NotificationData[] array = new NotificationData[size];
        return array;
    }

    @Override
    public NotificationData createFromParcel(Parcel parcel) {
        ParamChecks.checkParameterIsNotNull(parcel, StringDecoder.decode(""));
        // Reads the three strings in the same order writeToParcel wrote them.
        return new NotificationData(parcel.readString(), parcel.readString(), parcel.readString());
    }

}
