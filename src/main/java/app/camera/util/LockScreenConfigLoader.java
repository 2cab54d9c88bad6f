package app.camera.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.cloud.config.CloudStorageFacade;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LockScreenConfigLoader {

    public static final LockScreenConfigLoader INSTANCE;
    public static final LockScreenButton LOCK_SCREEN_BUTTON;
    public static final LockScreenBanner LOCK_SCREEN_BANNER;
    public static final ScheduleConfig SCHEDULE_CONFIG;

    static {
        INSTANCE = new LockScreenConfigLoader();
        LazyKt.lazy(LockScreenDeeplink.INSTANCE);
        LOCK_SCREEN_BUTTON = new LockScreenButton(false, null, null, null, 15, null);
        LOCK_SCREEN_BANNER = new LockScreenBanner(false, null, 3, null);
        SCHEDULE_CONFIG = new ScheduleConfig(false, 0, null, 7, null);
        new Handler(Looper.getMainLooper());
        INSTANCE.load(false);
        INSTANCE.load(true);
    }

    public static final class LockScreenButton {

        public boolean enabled;
        public String icon;
        public String title;
        public String deeplink;

        public LockScreenButton() {
            this(false, null, null, null, 15, null);
        }

        public LockScreenButton(boolean z, String str, String str2, String str3) {
            this.enabled = z;
            this.icon = str;
            this.title = str2;
            this.deeplink = str3;
        }

        public /* synthetic */ LockScreenButton(boolean z, String str, String str2, String str3, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? true : z, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? null : str3);
        }

        public final void setEnabled(boolean z) {
            this.enabled = z;
        }

        public final void setIcon(String str) {
            this.icon = str;
        }

        public final void setTitle(String str) {
            this.title = str;
        }

        public final void setDeeplink(String str) {
            this.deeplink = str;
        }

        @Override
        public String toString() {
            return "enable = " + this.enabled + " -- icon = " + this.icon + " -- title = " + this.title + " -- deeplink = " + this.deeplink;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LockScreenButton)) {
                return false;
            }
            LockScreenButton lockScreenButton = (LockScreenButton) obj;
            if (this.enabled != lockScreenButton.enabled) {
                return false;
            }
            if (!Intrinsics.areEqual(this.icon, lockScreenButton.icon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, lockScreenButton.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deeplink, lockScreenButton.deeplink)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int iHashCode = (this.enabled ? 1 : 0) * 31;
            String str = this.icon;
            int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
            String str2 = this.title;
            int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.deeplink;
            return iHashCode3 + (str3 != null ? str3.hashCode() : 0);
        }
    }

    public static final class LockScreenBanner {

        public boolean enabled;
        public List<BannerItem> contents;

        public LockScreenBanner() {
            this(false, null, 3, null);
        }

        public LockScreenBanner(boolean z, List<BannerItem> list) {
            this.enabled = z;
            this.contents = list;
        }

        public /* synthetic */ LockScreenBanner(boolean z, List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? true : z, (i & 2) != 0 ? null : list);
        }

        public final void setEnabled(boolean z) {
            this.enabled = z;
        }

        public final void setContents(List<BannerItem> list) {
            this.contents = list;
        }

        @Override
        public String toString() {
            return "enable = " + this.enabled + " -- contents = " + this.contents;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LockScreenBanner)) {
                return false;
            }
            LockScreenBanner lockScreenBanner = (LockScreenBanner) obj;
            if (this.enabled != lockScreenBanner.enabled) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contents, lockScreenBanner.contents)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int iHashCode = (this.enabled ? 1 : 0) * 31;
            List<BannerItem> list = this.contents;
            return iHashCode + (list == null ? 0 : list.hashCode());
        }
    }

    public static final class ScheduleConfig {

        public boolean enabled;
        public int delay;
        public List<Period> periods;

        public ScheduleConfig() {
            this(false, 0, null, 7, null);
        }

        public ScheduleConfig(boolean z, int i, List<Period> list) {
            this.enabled = z;
            this.delay = i;
            this.periods = list;
        }

        public /* synthetic */ ScheduleConfig(boolean z, int i, List list, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            this((i2 & 1) != 0 ? false : z, (i2 & 2) != 0 ? 10 : i, (i2 & 4) != 0 ? null : list);
        }

        public final void setEnabled(boolean z) {
            this.enabled = z;
        }

        public final void setPeriods(List<Period> list) {
            this.periods = list;
        }

        public final void setDelay(int i) {
            this.delay = i;
        }

        @Override
        public String toString() {
            return "enable = " + this.enabled + " --  delay = " + this.delay + " --  periods = " + this.periods;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ScheduleConfig)) {
                return false;
            }
            ScheduleConfig scheduleConfig = (ScheduleConfig) obj;
            if (this.enabled != scheduleConfig.enabled) {
                return false;
            }
            if (this.delay != scheduleConfig.delay) {
                return false;
            }
            if (!Intrinsics.areEqual(this.periods, scheduleConfig.periods)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int iHashCode = this.enabled ? 1 : 0;
            int iHashCode2 = Integer.hashCode(this.delay);
            List<Period> list = this.periods;
            return ((iHashCode * 31) + iHashCode2) * 31 + (list == null ? 0 : list.hashCode());
        }
    }

    public static final class BannerItem {

        public String icon;
        public final String title;
        public String deeplink;

        public BannerItem() {
            this(null, null, null, 7, null);
        }

        public BannerItem(String str, String str2, String str3) {
            this.icon = str;
            this.title = str2;
            this.deeplink = str3;
        }

        public /* synthetic */ BannerItem(String str, String str2, String str3, int i, DefaultConstructorMarker defaultConstructorMarker) {
            this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3);
        }

        @Override
        public String toString() {
            return "icon = " + this.icon + ", title = " + this.title + " , deeplink = " + this.deeplink;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BannerItem)) {
                return false;
            }
            BannerItem bannerItem = (BannerItem) obj;
            if (!Intrinsics.areEqual(this.icon, bannerItem.icon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, bannerItem.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deeplink, bannerItem.deeplink)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.icon;
            int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
            String str2 = this.title;
            int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
            String str3 = this.deeplink;
            return iHashCode2 + (str3 != null ? str3.hashCode() : 0);
        }
    }

    public static final class Period {

        public int start;
        public int end;
        public int maxCount;
        public int intervalMinutes;
        public List<Integer> ids;

        public Period() {
            this(0, 0, 0, 0, null, 31, null);
        }

        public Period(int i, int i2, int i3, int i4, List<Integer> list) {
            this.start = i;
            this.end = i2;
            this.maxCount = i3;
            this.intervalMinutes = i4;
            this.ids = list;
        }

        public /* synthetic */ Period(int i, int i2, int i3, int i4, List list, int i5, DefaultConstructorMarker defaultConstructorMarker) {
            this((i5 & 1) != 0 ? 0 : i, (i5 & 2) != 0 ? 0 : i2, (i5 & 4) != 0 ? 3 : i3, (i5 & 8) != 0 ? 3 : i4, (i5 & 16) != 0 ? null : list);
        }

        @Override
        public String toString() {
            return "start = " + this.start + " , end = " + this.end + " , maxCount = " + this.maxCount + " , intervalMinutes = " + this.intervalMinutes + " , ids = " + this.ids;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Period)) {
                return false;
            }
            Period period = (Period) obj;
            if (this.start != period.start) {
                return false;
            }
            if (this.end != period.end) {
                return false;
            }
            if (this.maxCount != period.maxCount) {
                return false;
            }
            if (this.intervalMinutes != period.intervalMinutes) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ids, period.ids)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int iHashCode = (((((Integer.hashCode(this.start) * 31) + Integer.hashCode(this.end)) * 31) + Integer.hashCode(this.maxCount)) * 31) + Integer.hashCode(this.intervalMinutes);
            List<Integer> list = this.ids;
            return (iHashCode * 31) + (list == null ? 0 : list.hashCode());
        }
    }

    public final void parseBannerConfig(JSONObject jSONObject) {
        if (jSONObject != null) {
            ScheduleConfig scheduleConfig = SCHEDULE_CONFIG;
            boolean z = true;
            if (jSONObject.optInt("enable", 0) != 1) {
                z = false;
            }
            int iOptInt = jSONObject.optInt("delay", 10);
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("period");
            ArrayList arrayList = new ArrayList();
            if (jSONArrayOptJSONArray != null) {
                int length = jSONArrayOptJSONArray.length();
                if (length > 0) {
                    int i = 0;
                    do {
                        int i2 = i + 1;
                        JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(i);
                        int iOptInt2 = jSONObjectOptJSONObject2.optInt("start");
                        int iOptInt3 = jSONObjectOptJSONObject2.optInt("end");
                        int iOptInt4 = jSONObjectOptJSONObject2.optInt("max_count", 3);
                        int iOptInt5 = jSONObjectOptJSONObject2.optInt("interval");
                        JSONArray jSONArrayOptJSONArray2 = jSONObjectOptJSONObject2.optJSONArray("ids");
                        ArrayList arrayList2 = new ArrayList();
                        if (jSONArrayOptJSONArray2 != null) {
                            int length2 = jSONArrayOptJSONArray2.length();
                            if (length2 > 0) {
                                int i3 = 0;
                                do {
                                    int i4 = i3 + 1;
                                    arrayList2.add(Integer.valueOf(jSONArrayOptJSONArray2.optJSONObject(i3).optInt("id", 0)));
                                    i3 = i4;
                                } while (i3 < length2);
                            }
                        }
                        arrayList.add(new Period(iOptInt2, iOptInt3, iOptInt4, iOptInt5, arrayList2));
                        i = i2;
                    } while (i < length);
                }
                scheduleConfig.setEnabled(z);
                scheduleConfig.setDelay(iOptInt);
                scheduleConfig.setPeriods(arrayList);
            }
        }
    }

    public final void parseButtonConfig(JSONObject jSONObject) {
        String title;
        if (jSONObject != null) {
            JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("part_one");
            JSONObject jSONObjectOptJSONObject2 = jSONObject.optJSONObject("part_two");
            if (jSONObjectOptJSONObject != null) {
                LockScreenButton lockScreenButton = LOCK_SCREEN_BUTTON;
                boolean z = jSONObjectOptJSONObject.optInt("enable", 1) != 0;
                String strOptString = jSONObjectOptJSONObject.optString("icon");
                String partOneTitle = jSONObjectOptJSONObject.optString("title");
                String partOneDeeplink = jSONObjectOptJSONObject.optString("deeplink");
                // The button title is cut to at most five characters.
                if (partOneTitle.length() > 5) {
                    Intrinsics.checkNotNullExpressionValue(partOneTitle, "partOneTitle");
                    title = partOneTitle.substring(0, 5);
                    Intrinsics.checkNotNullExpressionValue(title, "this as java.lang.String…ing(startIndex, endIndex)");
                } else {
                    title = partOneTitle;
                }
                lockScreenButton.setEnabled(z);
                lockScreenButton.setIcon(strOptString);
                lockScreenButton.setTitle(title);
                lockScreenButton.setDeeplink(partOneDeeplink);
            }
            if (jSONObjectOptJSONObject2 != null) {
                LockScreenBanner lockScreenBanner = LOCK_SCREEN_BANNER;
                boolean z2 = jSONObjectOptJSONObject2.optInt("enable", 1) != 0;
                JSONArray jSONArrayOptJSONArray = jSONObjectOptJSONObject2.optJSONArray("content");
                ArrayList arrayList = new ArrayList();
                if (jSONArrayOptJSONArray != null) {
                    int length = jSONArrayOptJSONArray.length();
                    if (length > 0) {
                        int i = 0;
                        do {
                            int i2 = i + 1;
                            JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray.optJSONObject(i);
                            arrayList.add(new BannerItem(jSONObjectOptJSONObject3.optString("icon"), jSONObjectOptJSONObject3.optString("title"), jSONObjectOptJSONObject3.optString("deeplink")));
                            i = i2;
                        } while (i < length);
                    }
                }
                lockScreenBanner.setEnabled(z2);
                lockScreenBanner.setContents(arrayList);
            }
        }
    }

    public final void onFileLoaded(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        if (!TextUtils.isEmpty(fileName) && StringsKt.endsWith(fileName, "lock_screen_button.json", false)) {
            load(false);
        }
        if (!TextUtils.isEmpty(fileName) && StringsKt.endsWith(fileName, "lock_screen_banner.json", false)) {
            load(true);
        }
    }

    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    public final void load(boolean z) {
        CameraApp.Companion.initialize();
        InputStream inputStreamOpenAsset = null;
        try {
            try {
                if (z) {
                    inputStreamOpenAsset = CloudStorageFacade.INSTANCE.openAsset("lock_screen_banner.json");
                } else {
                    inputStreamOpenAsset = CloudStorageFacade.INSTANCE.openAsset("lock_screen_button.json");
                }
                if (inputStreamOpenAsset == null) {
                    if (inputStreamOpenAsset != null) {
                        try {
                            inputStreamOpenAsset.close();
                            return;
                        } catch (IOException unused) {
                            return;
                        }
                    }
                    return;
                }
                String str = readStream(inputStreamOpenAsset);
                if (str == null) {
                    if (inputStreamOpenAsset != null) {
                        try {
                            inputStreamOpenAsset.close();
                            return;
                        } catch (IOException unused2) {
                            return;
                        }
                    }
                    return;
                }
                JSONObject jSONObject = new JSONObject(str);
                if (z) {
                    parseBannerConfig(jSONObject);
                } else {
                    parseButtonConfig(jSONObject);
                }
                try {
                    inputStreamOpenAsset.close();
                } catch (IOException unused6) {
                }
            } catch (Exception unused3) {
                if (inputStreamOpenAsset != null) {
                    try {
                        inputStreamOpenAsset.close();
                    } catch (IOException unused4) {
                    }
                }
            }
        } catch (Throwable th) {
            if (inputStreamOpenAsset != null) {
                try {
                    inputStreamOpenAsset.close();
                } catch (IOException unused5) {
                }
            }
            throw th;
        }
    }
}
