/*
 * Wraps CameraX so that a lifecycle owner gets a preview plus either a still-image or a video use
 * case, and saves photos and recordings to MediaStore. startCamera clears the held use cases and
 * camera, then waits for the camera provider and hands off to bindCamera on the main thread.
 * bindCamera fills imageCapture or videoCapture according to the mode and passes the bound Camera
 * to the preview view and to the optional callback. takePicture, startRecording and
 * setExposureFraction read those fields and do nothing while they are null, so they only work once
 * binding for the matching mode has finished. The recording field is shared by startRecording and
 * handleRecordEvent.
 */
package app.camera.capture2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Range;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExposureState;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import shared.config.app.info.AppInfo;
import sugar.CameraPreviewView;

import app.camera.capture2.CaptureTypes.CaptureMode;
import app.camera.capture2.CaptureTypes.FlashMode;
import app.camera.capture2.CaptureTypes.LensFacing;

public final class CameraController {
    @NonNull  public final Context context;
    @NonNull  public final LifecycleOwner owner;
    /**
     * Holds the preview view lazily, so the provider passed to the constructor runs only on the
     * first getPreviewView call.
     */
    @NonNull  public final Lazy previewView$delegate;
    /**
     * Non-null only after bindCamera has run in PICTURE mode.
     */
    public ImageCapture imageCapture;
    /**
     * Non-null only after bindCamera has run in VIDEO mode.
     */
    public VideoCapture<Recorder> videoCapture;
    /**
     * Non-null while a recording started by startRecording is running; startRecording checks it to
     * decide whether to start or stop.
     */
    public Recording recording;
    /**
     * Camera bound by the latest successful bindCamera; null before that and while a rebind is
     * pending.
     */
    public Camera camera;

    public CameraController(
            @NonNull Context context,
            @NonNull LifecycleOwner owner,
        @NonNull Function0<CameraPreviewView> previewViewProvider
    ) {
        super();
        this.context = context;
        this.owner = owner;
        this.previewView$delegate = LazyKt.lazy(() -> previewViewProvider.invoke());
    }

    @NonNull
    public CameraPreviewView getPreviewView() {
        return (CameraPreviewView)this.previewView$delegate.getValue();
    }

    public void startCamera(
            @NonNull CaptureTypes.CaptureMode mode,
            @NonNull LensFacing facing,
            @Nullable FlashMode flashMode,
            @Nullable Function1<? super AdEventCallback, Unit> callback
    ) {
        // Clearing these first means a mode switch cannot leave the other mode's use case
        // reachable; for example, after switching from VIDEO to PICTURE, startRecording finds
        // videoCapture null and does nothing.
        this.imageCapture = null;
        this.videoCapture = null;
        this.recording = null;
        this.camera = null;
        // Detaches the preview view from the previous camera until the new bind completes.
        this.getPreviewView().setCamera$noncommercial_camerax_release(null);
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this.context);
        // The listener runs on the main executor once the provider future completes, so all field
        // writes in bindCamera happen on the main thread.
        cameraProviderFuture.addListener(
                () -> CameraController.bindCamera(cameraProviderFuture, mode, CameraController.this, flashMode, facing, callback),
                ContextCompat.getMainExecutor(this.context));
    }

    /**
     * Builds the preview and the single use case that matches mode, picks the camera by facing,
     * rebinds everything to the owner, and then publishes the camera.
     */
    public static void bindCamera(@NonNull ListenableFuture cameraProviderFuture, @NonNull CaptureTypes.CaptureMode mode, @NonNull CameraController controller,
                                   FlashMode flashMode, @NonNull LensFacing facing, @Nullable Function1 callback) {
        try {
            // This does not block, because the listener only fires after the future has completed.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider)cameraProviderFuture.get();
            Preview preview = (new Preview.Builder()).build();
            preview.setSurfaceProvider(controller.getPreviewView().getSurfaceProvider$noncommercial_camerax_release());
            CameraSelector selector;
            switch(mode) {
                case PICTURE:  //如果模式为拍照
                    ImageCapture.Builder builder = new ImageCapture.Builder();
                    int flash;
                    // A null flashMode is treated the same as OFF.
                    if (flashMode == null) {
                        flash = ImageCapture.FLASH_MODE_OFF;
                    } else {
                        switch (flashMode) {
                            case OFF:
                                flash = ImageCapture.FLASH_MODE_OFF;
                                break;
                            case ON:
                                flash = ImageCapture.FLASH_MODE_ON;
                                break;
                            case AUTO:
                                flash = ImageCapture.FLASH_MODE_AUTO;
                                break;
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                    builder.setFlashMode(flash);
                    controller.imageCapture = builder.build();
                    break;
                case VIDEO:  //如果模式为视频模式
                    // The recorder asks for the highest quality the device supports.
                    Recorder recorder = new Recorder.Builder().setQualitySelector(QualitySelector.from(Quality.HIGHEST)).build();
                    controller.videoCapture = VideoCapture.withOutput(recorder);
                    break;
            }

             /*如果相机位于前置或后置*/
            switch (facing){
                case BACK:   selector = CameraSelector.DEFAULT_BACK_CAMERA;  break;
                case FRONT:  selector = CameraSelector.DEFAULT_FRONT_CAMERA;  break;
                default: throw new NoWhenBranchMatchedException();
            }

            try {
                // Unbinds any earlier use cases first, so only the preview and the chosen capture
                // use case stay bound to the owner.
                cameraProvider.unbindAll();
                Camera camera;
                switch (mode) {
                    case PICTURE:
                        camera = cameraProvider.bindToLifecycle(controller.owner, selector, preview, controller.imageCapture);
                        break;
                    case VIDEO:
                        camera = cameraProvider.bindToLifecycle(controller.owner, selector, preview, controller.videoCapture);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                controller.camera = camera;
                controller.getPreviewView().setCamera$noncommercial_camerax_release(camera);
                // The callback is invoked only after a successful bind and receives the camera
                // wrapped in an AdEventCallback.
                if (callback != null) {
                    callback.invoke(new AdEventCallback(camera));
                }
            } catch (Throwable e) {
            }
        } catch (Throwable t) {
            // Failures from getting the provider or building the use cases are rethrown unchanged
            // through sneakyThrow, with no checked exception declared.
            throw sneakyThrow(t);
        }
    }

        /**
         * Maps fraction linearly onto the device's exposure compensation range. With a range of
         * -12 to 12, a fraction of 0.5 gives 24*0.5=12 and -12+12=0, while 0.3 gives 7.2, which
         * truncates to 7, so -12+7=-5.
         */
        public void setExposureFraction(@FloatRange( from = 0.0,to = 1.0) float fraction) {
        // Values outside 0 to 1, and NaN (every comparison with NaN is false), throw
        // IllegalStateException.
        if (!(0.0 <= (double)fraction && (double)fraction <= 1.0)) {
            throw new IllegalStateException("Check failed.");
        }
            // This is a no-op until a camera has been bound.
            if(camera==null) return;
            ExposureState exposureState=camera.getCameraInfo().getExposureState();
            // Devices without exposure compensation support ignore the call.
            if(!exposureState.isExposureCompensationSupported()) return;
            Range<Integer> range = exposureState.getExposureCompensationRange();
            Integer min = range.getLower();
            Integer max = range.getUpper();
            int index = (int) ((max.intValue() - min.intValue()) * fraction) + min.intValue();
            camera.getCameraControl().setExposureCompensationIndex(index);

    }

    /**在手机上录制视频*/
    public void startRecording(
            @NonNull Function0<Unit> onRecordingPrepared,
            @NonNull Function0<Unit> onRecordingStarted,
            @NonNull Function1<? super Uri, Unit> onRecordingFinalized
    ) {
        // Works as a toggle: a first call starts a recording and a second call stops it, but only
        // in VIDEO mode.
        VideoCapture<Recorder> videoCapture = this.videoCapture;
        if (videoCapture != null) {
            // onRecordingPrepared runs on both the start and the stop path.
            onRecordingPrepared.invoke();
            Recording activeRecording = this.recording;
            if (activeRecording != null) {
                // Stopping here makes the recorder later deliver a Finalize event, and
                // handleRecordEvent passes its URI on.
                activeRecording.stop();
                this.recording = null;
            } else {
                // The name is a timestamp with millisecond precision, so captures taken in quick
                // succession get different names.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);
                String name = dateFormat.format(System.currentTimeMillis());
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", name);
                contentValues.put("mime_type", "video/mp4");
                // relative_path is only set on API 29 and above; older versions use MediaStore's
                // default location for videos.
                if (Build.VERSION.SDK_INT > 28) {
                    contentValues.put("relative_path", "Movies/" + AppInfo.getLabel() + "-Video");
                }

                MediaStoreOutputOptions options = new MediaStoreOutputOptions.Builder(this.context.getContentResolver(),
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI).setContentValues(contentValues).build();
                /**1.OutputOptions：指定所创建媒体文件所在的位置、以及其他元数据*/
                PendingRecording pendingRecording = videoCapture.getOutput().prepareRecording(this.context, options);
                // 0 is PERMISSION_GRANTED; without the audio permission the video is recorded
                // without sound.
                if (PermissionChecker.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") == 0) {
                    /*2.在录制之前需要配置音频*/
                    pendingRecording.withAudioEnabled();
                }
                /**3.使用构建的 PendingRecording 实例，调用 start() 以开始记录内容。*/
                this.recording = pendingRecording.start(ContextCompat.getMainExecutor(this.context),
                        event -> CameraController.handleRecordEvent(onRecordingStarted, CameraController.this, onRecordingFinalized, event));
            }

        }
    }

    /** 在手机上拍照,并保存到指定路径 */
    public void takePicture(@NonNull Function0<Unit> onError,
                            @NonNull  Function1<? super Uri, Unit> onImageSaved) {
        // This does nothing unless the camera was bound in PICTURE mode.
        ImageCapture capture = imageCapture;
        if (capture != null) {
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);
            String name=dateFormat.format(System.currentTimeMillis());
            ContentValues contentValues=new ContentValues();
            contentValues.put("_display_name",name);
            contentValues.put("mime_type","image/jpeg");
            if (Build.VERSION.SDK_INT > 28) {
                contentValues.put("relative_path", "Pictures/" + AppInfo.getLabel() + "-Image");
            }
            /*1.保存媒体文件：ImageCapture.OutputFileOptions*/
            ImageCapture.OutputFileOptions options=new ImageCapture.OutputFileOptions.Builder(context.getContentResolver(),MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues).build();
            //创建图像捕获请求并接收结果的一次性调用
            capture.takePicture(options, ContextCompat.getMainExecutor(this.context),new ImageCapture.OnImageSavedCallback() {
                /*2.在拍照过程发生错误*/
                @Override
                public void onError(@NonNull ImageCaptureException exc) {
                    onError.invoke();//错误消息
                }
                /*2.图片被写入指定的文件位置：URI*/
                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
                    Uri savedUri=output.getSavedUri();
                    // The saved URI is required before onImageSaved runs, because the options
                    // write through a content resolver into MediaStore.
                    if (savedUri == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    onImageSaved.invoke(savedUri);
                    }
               });
        }
    }

    /**在录制开始或结束时回调。如果录制产生错误，请将其关闭。
     结束时有两种情况：要么正常录制完成，要么出现一个错误*/
    public static void handleRecordEvent(@NonNull Function0<Unit> onRecordingStarted,CameraController controller,@NonNull Function1<? super Uri, Unit> onRecordingFinalized,
                                          VideoRecordEvent recordEvent) {
        // Only Start and Finalize events are acted on; any other event type is ignored.
        if(recordEvent instanceof VideoRecordEvent.Start){
            onRecordingStarted.invoke();
        }else if (recordEvent instanceof VideoRecordEvent.Finalize){
            // onRecordingFinalized is called on every Finalize event, including failed ones, with
            // whatever output URI the results carry.
            VideoRecordEvent.Finalize finalize = (VideoRecordEvent.Finalize)recordEvent;
            if (finalize.hasError()) {
                /**将其关闭并设为 null，以便可以重新开始*/
                if (controller.recording != null) controller.recording.close();
                // Clearing the field lets the next startRecording call take the start branch
                // again.
                controller.recording = null;
            }
            //将相机录制视频的输出文件的 URI 发送给应用，以便您能够访问录制内容
            onRecordingFinalized.invoke(finalize.getOutputResults().getOutputUri());
        }
    }

    // 不声明受检异常而重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time and the original Throwable
        // propagates; the RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
