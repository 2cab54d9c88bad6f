/*
 * Collects device-environment flags on a background thread and passes them to a caller-supplied
 * callback as one Boolean array. runDetection queues a DetectionTask on BackgroundExecutor. The
 * task's run method calls the static probes in this class and in other detector classes, stores
 * most results in its public fields, and then calls DetectionCallback.onResult exactly once. Every
 * task shares the Throwable held by DeviceChecker and hands it to StackTraceCheck. The static
 * probes need no instance and do not depend on each other; most of them catch their own failures
 * and report false.
 */
package app.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Scanner;

import detector.tables.SignatureLists;
import app.security.Builder;
import detector.core.StackTraceCheck;
import app.security.VirtualEnvChecker;
import app.analytics.permission.EnvironmentDetector;
import app.concurrent.executor.BackgroundExecutor;
import app.netinfo.TimeSource;

/**
 * 设备环境检测器：
 * 在后台线程中一次性执行各项环境检测，并通过回调返回检测结果。
 *
 * 推荐使用：
 *   DeviceChecker checker = new DeviceChecker(throwable);
 *   checker.runDetection(context, results -> {
 *       boolean root = results[0];
 *       boolean virtualEnv = results[2];
 *   });
 */
public final class DeviceChecker {

    // 用于传递现场错误信息
    public final Throwable error;

    public DeviceChecker(Throwable error) {
        // The stored Throwable is read only later, when a DetectionTask runs and builds its
        // StackTraceCheck from it.
        this.error = error;
    }

    // 检测结果回调
    public interface DetectionCallback {
        /**
         * Receives the 14 flags in the fixed order that DetectionTask.run builds; callers index
         * into the array by position.
         */
        void onResult(Boolean[] results);
    }

    /**
     * 统一的后台检测任务：
     *  - 一次性执行 Xposed、Root、模拟器、抓包证书、摄像头等检测并保存结果
     *  - 对于需要 Context 的判断，通过外部传入实例，从而避免重复获取
     *  - 交给外部回调处理检测结果
     */
    public final class DetectionTask implements Runnable {
        /**
         * DetectionTask is an inner (non-static) class, so each task reads the enclosing checker's
         * error field at run time.
         */
        public final Context context;
        public final DetectionCallback callback;

        // 检测结果
        public boolean isRoot = false;
        public boolean isXposed = false;
        public boolean isVmOs = false;
        public boolean isCaptureCertificate = false;
        public boolean hasCameraFeature = false;
        public boolean isDebugMode = false;
        public boolean isSuperDevices = false;
        public boolean isDev = false;
        public boolean isNoSIM = false;
        public boolean isWifiDebug = false;

        public DetectionTask(Context context, DetectionCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The three hook checks are joined with short-circuit OR, so once one reports true the
            // remaining ones are skipped.
            StackTraceCheck check = new StackTraceCheck(error);
            isXposed = StackTraceCheck.hasHookFrame()
                    || check.hasSuspiciousTrace()
                    || StackTraceCheck.hasAnonymousFrame();

            // isRoot takes whatever Builder.check returns for this context.
            isRoot = new Builder(context).check();
            // Any one of the five VirtualEnvChecker probes is enough to set isVmOs; they run in
            // order and stop at the first true.
            isVmOs = VirtualEnvChecker.isVirtualEnv(context) || VirtualEnvChecker.hasHookApp(context)
                    || VirtualEnvChecker.isAdbRunning() || VirtualEnvChecker.isDebugBuild()
                    || VirtualEnvChecker.hasCheatTool();
            isCaptureCertificate = isCaptureCertificate();
            // hasCameraFeature returns true when the device lacks the camera feature or has no
            // camera IDs, so this field is true for a device without a usable camera.
            hasCameraFeature = hasCameraFeature(context);
            isSuperDevices = isHighEndDevice(context);
            isNoSIM = isNoSim(context);
            isDebugMode = isAdbEnabled(context);
            isSuperDevices = isHighEndDevice(context);
            boolean isPlugged = isPluggedIn(context);
            // isUserAMonkey reports whether the user interface is being driven by the platform's
            // Monkey test tool.
            boolean isMonkey = ActivityManager.isUserAMonkey();
            boolean isTimeLag = isTimeLag();
            // Both operands are already computed booleans, so the non-short-circuit & gives the
            // same result as &&: true only when ADB is enabled and the device is on AC or USB
            // power.
            boolean usbPluggedAndDebugMode = isDebugMode & isPlugged;
            isDev = isDev();
            // isWifiDebug holds the result of isXposed(), which reads
            // EnvironmentDetector.isXposedPresent.
            isWifiDebug = isXposed();

            StringBuilder sb = new StringBuilder();
            sb.append("isXposed=").append(isXposed).append(",isRoot=").append(isRoot);
            sb = new StringBuilder();
            sb.append("isVirtual=").append(isVmOs).append(",isCaptureCertificate=").append(isCaptureCertificate);
            sb = new StringBuilder();
            sb.append("hasCamera=").append(hasCameraFeature).append(",isNoSIM=").append(isNoSIM);
            sb = new StringBuilder();
            sb.append("isDebugMode=").append(isDebugMode).append(",isSuperDevices=").append(isSuperDevices);
            sb = new StringBuilder();
            sb.append("plugged=").append(isPlugged).append(",isMonkey=").append(isMonkey)
                    .append(",isTimeLag=").append(isTimeLag).append(",usbPluggedAndDebugMode=")
                    .append(usbPluggedAndDebugMode);
            sb = new StringBuilder();
            sb.append("isDev=").append(isDev).append(",isDev=").append(isDev);
            sb = new StringBuilder();
            sb.append("isWifiDebug=").append(isWifiDebug).append(",isWifiDebug=").append(isWifiDebug);
            // Indices: 0 root, 1 hook frames, 2 virtual env, 3 capture cert, 4 camera flag, 5
            // high-end, 6 no SIM, 7 ADB enabled, 8 plugged, 9 monkey, 10 time lag, 11 USB+ADB, 12
            // dev build, 13 isWifiDebug. Reordering these breaks every caller that reads by index.
            callback.onResult(new Boolean[]{
                    isRoot,
                    isXposed,
                    isVmOs,
                    isCaptureCertificate,
                    hasCameraFeature,
                    isSuperDevices,
                    isNoSIM,
                    isDebugMode,
                    isPlugged,
                    isMonkey,
                    isTimeLag,
                    usbPluggedAndDebugMode,
                    isDev,
                    isWifiDebug
            });
        }
    }

    /**
     * 执行后台检测，检测结果通过回调返回
     */
    public final void runDetection(Context ctx, DetectionCallback callback) {
        // With a null context nothing is queued and the callback is never called, so callers must
        // not wait on it in that case.
        if (ctx == null) {
            return;
        }
        // The callback is invoked from inside run, so it executes on the executor's thread, not on
        // the caller's thread.
        BackgroundExecutor.getInstance().execute(new DetectionTask(ctx, callback));
    }


    /**
     * 无 SIM 卡检测
     */
    public static boolean isNoSim(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_ABSENT counts as missing; other states such as unknown or locked
            // report false, and so does a null TelephonyManager, because its exception is caught.
            boolean simMissing = tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
            return simMissing;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * ADB 调试模式是否开启（Global Settings）
     */
    public static boolean isAdbEnabled(Context context) {
        try {
            // A missing ADB_ENABLED setting falls back to the default 0, which reads as disabled.
            boolean enabled = Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.ADB_ENABLED,
                    0
            ) > 0;
            return enabled;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * 手机是否连接在充电器上
     *  - 通过注册 BatteryManager 的 Sticky Broadcast，查询 EXTRA_PLUGGED 字段。
     */
    public static boolean isPluggedIn(Context context) {
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for a sticky broadcast returns the last
            // ACTION_BATTERY_CHANGED intent without leaving a receiver registered; a null result
            // throws below and ends in false.
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            // The default of -1 marks an absent extra and matches neither constant; wireless
            // charging is also not counted as plugged.
            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            return acCharge || usbCharge;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * 是否支持 NFC 功能
     *  - 通过 PackageManager 的系统特征来判断。
     */
    public static boolean hasNfcFeature(Context context) {
        try {
            // A missing package manager or any other error is swallowed silently and reported as
            // no NFC.
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
        } catch (Exception ignored) {
        }
        return false;
    }


    /**
     * 摄像头检测
     *  - 使用 Camera2 API 判断 CAMERA 特性及其 ID 列表长度。
     *  - 同时具备相机特性和相机 ID 时返回 false，否则返回 true。
     */
    public static boolean hasCameraFeature(Context context) {
        if (context == null) {
            return false;
        }

        try {
            // Both the declared feature and at least one Camera2 ID are required to count as
            // having a camera.
            boolean supportCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            boolean hasCameraIds = cameraManager.getCameraIdList().length > 0;

            if (supportCamera && hasCameraIds) {
                // 设备具备摄像头功能
                StringBuilder sb = new StringBuilder();
                sb.append("supportCamera=").append(supportCamera).append(",hasCameraIds=true");
                return false;
            }
            // 不具备摄像头功能
            return true;
        } catch (CameraAccessException e) {
            // Only CameraAccessException is caught here, and it yields false, the same value as a
            // working camera.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否是高端设备
     */
    public static boolean isHighEndDevice(Context context) {
        if (context == null) {
            return false;
        }
        boolean hasSuperCup = hasSuperCpu();
        boolean hasSuperMemorySize = hasSuperMemory(context);
        boolean hasSuperSdcardSize = hasSuperSdcard();
        boolean hasNFCFeature = hasNfcFeature(context);

        StringBuilder sb = new StringBuilder();
        sb.append("hasSuperCup=").append(hasSuperCup).append(",hasSuperMemorySize=").append(hasSuperMemorySize);
        sb = new StringBuilder();
        sb.append("hasSuperSdcardSize=").append(hasSuperSdcardSize).append(",hasNFCFeature=").append(hasNFCFeature);

        // All four probes must pass; for example, 8 GB of RAM with 256 GB of storage and NFC still
        // fails if no CPU keyword matches.
        if (hasSuperCup && hasSuperMemorySize && hasSuperSdcardSize && hasNFCFeature) {
            return true;
        }
        return false;
    }





    /**
     * 判断是否是高端机 CPU
     */
    public static boolean hasSuperCpu() {
        String result;
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStream inputStream = process.getInputStream();
            if (inputStream != null) {
                // The "\A" delimiter makes the whole stream a single token; empty output throws
                // NoSuchElementException, which gives false.
                Scanner sc = new Scanner(inputStream).useDelimiter("\\A");
                result = sc.next().toLowerCase();
            } else {
                return false;
            }
        } catch (IOException | NoSuchElementException e) {
            return false;
        }
        // The text was lowercased, so a CPU_KEYWORDS entry containing capital letters can never
        // match.
        String core = result;
        // 判断是否包含高端 CPU 关键字
        for (String vendor : SignatureLists.CPU_KEYWORDS) {
            if (core.contains(vendor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否拥有超大内存 不少于8G内存
     */
    public static boolean hasSuperMemory(Context context) {
        long totalMemorySize = 0;
        try {
            ActivityManager mSumActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            mSumActivityManager.getMemoryInfo(outInfo);
            totalMemorySize = outInfo.totalMem;

            // Rounds up to whole GiB: 7,700,000,000 bytes is about 7.17 GiB, which becomes 8 and
            // passes the check; an exception resets the size to 0, which fails.
            double cell = ((double) totalMemorySize) / (1024 * 1024 * 1024);
            totalMemorySize = (long) Math.ceil(cell);
            StringBuilder sb = new StringBuilder();
            sb.append("totalMemorySize =").append(totalMemorySize).append("，约等于").append(totalMemorySize).append("G");

        } catch (Exception e) {
            totalMemorySize = 0;
        }
        return totalMemorySize >= 8;
    }

    /**
     * 判断是否拥有超大的内置SD卡 不少于128G
     */
    public static boolean hasSuperSdcard() {
        long SdcardSize = 0;
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            SdcardSize = stat.getTotalBytes();
            StringBuilder sb = new StringBuilder();
            sb.append("SdcardSize =").append(SdcardSize).append("，约等于").append(SdcardSize / 1024 / 1024 / 1024).append("G");

            // Rounds up to whole GiB: about 119.2 GiB becomes 120 and fails, about 127.3 GiB
            // becomes 128 and passes; on an exception the size stays 0.
            double cell = ((double) SdcardSize) / (1024 * 1024 * 1024);

            SdcardSize = (long) Math.ceil(cell);

        } catch (Exception e) {
        }
        return SdcardSize >= 128;

    }

    /*
     * 是否时间被更改了
     */
    public static boolean isTimeLag() {
        try {
            // The returned value is compared directly with currentTimeMillis, so it is treated as
            // epoch milliseconds; 0 means no sync has been recorded and never counts as lag.
            long json = TimeSource.getLastSyncTime();
            if (json == 0) {
                return false;
            }
            // The limit is 300,000 ms (five minutes) in either direction, because of the absolute
            // difference.
            if (Math.abs(System.currentTimeMillis() - json) > (1000 * 60 * 5)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否安装了抓包工具的证书
     */
    public static boolean isCaptureCertificate(){
        String[] hackApps = new String[]{
                "charles",
                "mitmproxy",
                "fiddler",
                "Packet Capture"
        };
        try {
            // AndroidCAStore holds the device's CA certificates; load(null, null) fills it without
            // a stream or password.
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            keyStore.load(null, null);
            Enumeration<String> aliases= keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
                String subjectDN = cert.getSubjectDN().toString();
                String issuerDN = cert.getIssuerDN().getName();
                for (String hackApp : hackApps){
                    // Keywords and both DNs are lowercased with Locale.ROOT, so "Packet Capture"
                    // matches "packet capture" in any device locale.
                    String keyword = hackApp.toLowerCase(Locale.ROOT);
                    if (subjectDN.toLowerCase(Locale.ROOT).contains(keyword) || issuerDN.toLowerCase(Locale.ROOT).contains(keyword)){
                        StringBuilder sb = new StringBuilder();
                        sb.append("subjectDN = ").append(subjectDN).append(",issuerDN=").append(issuerDN);
                        // Returns on the first certificate that matches; any exception ends the
                        // whole scan and yields false.
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps EnvironmentDetector.isXposedPresent so that a thrown exception reads as false instead
     * of reaching the task.
     */
    public static boolean isXposed() {
        try {
            boolean result = EnvironmentDetector.isXposedPresent();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps EnvironmentDetector.isDevBuild in the same way, reporting false when it throws.
     */
    public static boolean isDev() {
        try {
            boolean result = EnvironmentDetector.isDevBuild();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
