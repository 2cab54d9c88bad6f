/*
 * Shows a photo on a drawing canvas so the user can paint on it with a textured brush or erase
 * with an eraser, then hands the result back through Capturable. Use newInstance to create it: it
 * places the Photo in the arguments, and onBindingCreated reads it back to decode the background.
 * onBindingCreated builds the PaintController before anything else. updateBrush and updateEraser
 * both depend on it, and they are called from the seek bars, the radio buttons and the color
 * dialog. Each of them decodes a pen bitmap at a size taken from brushSize or eraserSize and
 * passes it to the controller. The latest call decides the active pen.
 */
package noncommercial.camerax.graffiti.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import app.base.BaseBindingFragment;
import ui.clicks.ViewExtKt;
import app.photo.Capturable;
import noncommercial.camerax.R;
import app.camerax.binding.GraffitiFragmentBinding;
import noncommercial.camerax.graffiti.paint.PaintController;
import app.camera.graffiti.paint.PenType;
import app.media.model.Photo;
import app.photo.utils.PhotoUtils;
import app3.util.image.decode.BitmapDecoder;

public final class GraffitiFragment extends BaseBindingFragment<GraffitiFragmentBinding> implements SeekBar.OnSeekBarChangeListener, Capturable {

    /**
     * Holds the Kotlin property descriptor for brushColor and is filled in the static block. Index
     * 0 is the key passed to the delegate on every read and write.
     */
    public static final KProperty<Object>[] PROPERTIES;

    public static final Companion Companion;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the photo under the "Photo" key, which is the key onBindingCreated reads. A null
         * photo fails at once.
         */
        public final GraffitiFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            GraffitiFragment fragment = new GraffitiFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }
    }

    /**
     * A notNull delegate, so getBrushColor throws if it runs before setBrushColor.
     * onBindingCreated sets the color before its first read.
     */
    public final ReadWriteProperty brushColorDelegate = Delegates.INSTANCE.notNull();

    /**
     * Assigned in onBindingCreated. updateBrush, updateEraser and captureBitmap throw if they run
     * before that.
     */
    public PaintController paintController;
    /**
     * Used as the inSampleSize divisor for the brush bitmap, so a larger value gives a smaller
     * pen.
     */
    public int brushSize;
    public int eraserSize;

    /**
     * Tells the two bars apart by view id. A bar with any other id is ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        int id = seekBar.getId();
        if (id == getBinding().seekbarBrush.getId()) {
            // The size is inverted so that dragging right gives a bigger pen. Progress 8 gives 2,
            // a half-size decode. Progress 10 gives 0, which BitmapFactory treats as 1, a
            // full-size decode.
            brushSize = 10 - progress;
            updateBrush();
            return;
        }
        if (id == getBinding().seekbarEraser.getId()) {
            eraserSize = 10 - progress;
            updateEraser();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onBindingCreated(GraffitiFragmentBinding binding, Bundle savedInstanceState) {
        try {
            Intrinsics.checkNotNullParameter(binding, "binding");
            Photo photo = requireArguments().getParcelable("Photo");
            Intrinsics.checkNotNull(photo);
            // Decodes the photo from its content URI and rotates it by the stored rotation, so the
            // canvas matches the photo's upright orientation. openInputStream can throw a checked
            // exception, which the catch below rethrows.
            Bitmap bitmap = BitmapDecoder.rotate(
                    BitmapDecoder.wrap(requireContext().getContentResolver().openInputStream(photo.getUri())),
                    PhotoUtils.getRotationAmount(requireContext(), photo.getUri()), 0.0f, 0.0f, true);
            // Must come before the first call to updateBrush or updateEraser.
            paintController = new PaintController(requireContext(), binding.drawView, bitmap);
            binding.seekbarBrush.setMax(10);
            binding.seekbarBrush.setProgress(5);
            binding.seekbarEraser.setMax(10);
            binding.seekbarEraser.setProgress(5);
            // Gives both sizes 10 - 5 = 5, so the starting pens are decoded at one fifth of the
            // resource size.
            brushSize = 10 - binding.seekbarBrush.getProgress();
            eraserSize = 10 - binding.seekbarEraser.getProgress();
            // Sets the color before reading it on the next line. Without this, the notNull
            // delegate would throw.
            setBrushColor(ContextCompat.getColor(requireContext(), R.color.nc_base_color_5d5d5d));
            binding.brushViewColor.setBackgroundColor(getBrushColor());
            // Makes the brush the active pen at start-up.
            updateBrush();
            // The listeners are attached after the initial progress is set, so setup does not pass
            // through onProgressChanged.
            binding.seekbarBrush.setOnSeekBarChangeListener(this);
            binding.seekbarEraser.setOnSeekBarChangeListener(this);
            RadioButton brushButton = binding.buttonBrush;
            Intrinsics.checkNotNullExpressionValue(brushButton, "binding.buttonBrush");
            // Selecting the brush sets the brush pen again, because the controller only holds the
            // most recently set pen. It also shows the brush controls and hides the eraser bar.
            ViewExtKt.setOnClick(brushButton, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    GraffitiFragment.this.updateBrush();
                    View brushLayout = binding.brushLayout;
                    Intrinsics.checkNotNullExpressionValue(brushLayout, "binding.brushLayout");
                    brushLayout.setVisibility(View.VISIBLE);
                    View eraserSeekBar = binding.seekbarEraser;
                    Intrinsics.checkNotNullExpressionValue(eraserSeekBar, "binding.seekbarEraser");
                    eraserSeekBar.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                }
            });
            RadioButton eraserButton = binding.buttonEraser;
            Intrinsics.checkNotNullExpressionValue(eraserButton, "binding.buttonEraser");
            // Mirrors the brush button: it sets the eraser pen, hides the brush controls and shows
            // the eraser size bar.
            ViewExtKt.setOnClick(eraserButton, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    GraffitiFragment.this.updateEraser();
                    View brushLayout = binding.brushLayout;
                    Intrinsics.checkNotNullExpressionValue(brushLayout, "binding.brushLayout");
                    brushLayout.setVisibility(View.GONE);
                    View eraserSeekBar = binding.seekbarEraser;
                    Intrinsics.checkNotNullExpressionValue(eraserSeekBar, "binding.seekbarEraser");
                    eraserSeekBar.setVisibility(View.VISIBLE);
                    return Unit.INSTANCE;
                }
            });
            View colorView = binding.brushViewColor;
            Intrinsics.checkNotNullExpressionValue(colorView, "binding.brushViewColor");
            ViewExtKt.setOnClick(colorView, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ColorPickerDialog.Builder dialogBuilder = new ColorPickerDialog.Builder(GraffitiFragment.this.requireActivity());
                    dialogBuilder.setTitle(GraffitiFragment.this.getString(R.string.nc_camerax_color_picker_dialog_title));
                    // The color picker library uses this name to save and restore the dialog's
                    // state across openings.
                    dialogBuilder.setPreferenceName("noncommercial.camerax.graffiti.ui.GraffitiFragment.ColorPickerDialog");
                    String string = GraffitiFragment.this.getString(R.string.nc_camerax_select);
                    GraffitiFragment fragment = GraffitiFragment.this;
                    // On confirm, the chosen color is stored, the brush pen is rebuilt with it,
                    // and the swatch is repainted to match.
                    dialogBuilder.setPositiveButton(string, (ColorEnvelopeListener) (envelope, fromUser) -> {
                        fragment.setBrushColor(envelope.getColor());
                        fragment.updateBrush();
                        binding.brushViewColor.setBackgroundColor(fragment.getBrushColor());
                    });
                    dialogBuilder.setNegativeButton(GraffitiFragment.this.getString(R.string.nc_camerax_cancel), (dialog, which) -> dialog.dismiss());
                    dialogBuilder.setColorPickerView(new ColorPickerView(GraffitiFragment.this.requireContext()));
                    dialogBuilder.attachAlphaSlideBar(true);
                    dialogBuilder.attachBrightnessSlideBar(true);
                    dialogBuilder.setBottomSpace(12);
                    // The picker opens at the current brush color, not at a default.
                    dialogBuilder.getColorPickerView().setInitialColor(GraffitiFragment.this.getBrushColor());
                    dialogBuilder.show();
                    return Unit.INSTANCE;
                }
            });
        } catch (Throwable thrown) {
            // Lets checked exceptions from decoding pass up unchanged without a throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public GraffitiFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        GraffitiFragmentBinding binding = GraffitiFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    public Bitmap captureBitmap() {
        PaintController controller = paintController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("casualWaterUtil");
        }
        return controller.getBitmap();
    }

    public final int getBrushColor() {
        // Reads through the delegate and unboxes the stored Integer.
        return ((Number) brushColorDelegate.getValue(this, PROPERTIES[0])).intValue();
    }

    public final void setBrushColor(int color) {
        brushColorDelegate.setValue(this, PROPERTIES[0], Integer.valueOf(color));
    }

    /**
     * Decodes the brush texture again on every call, so a size or color change always produces a
     * fresh pen.
     */
    public final void updateBrush() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = brushSize;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nc_camerax_brush, options);
        PaintController controller = paintController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("casualWaterUtil");
        }
        controller.draw(PenType.PEN_WATER, bitmap, getBrushColor());
    }

    public final void updateEraser() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = eraserSize;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.nc_camerax_eraser, options);
        PaintController controller = paintController;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("casualWaterUtil");
        }
        // The eraser passes a fixed color constant instead of the brush color, so choosing a brush
        // color does not affect it.
        controller.draw(PenType.PEN_ERASER, bitmap, -5392195);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    static {
        // Builds the property reference once for the class. The delegate receives it on every get
        // and set.
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl brushColorProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(GraffitiFragment.class), "brushColor", "getBrushColor()I");
        Reflection.mutableProperty1(brushColorProperty);
        properties[0] = brushColorProperty;
        PROPERTIES = properties;
        Companion = new Companion(null);
    }
}
