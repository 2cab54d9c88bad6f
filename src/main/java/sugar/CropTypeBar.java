/*
 * Shows a row of six tappable crop-ratio labels and keeps one of them highlighted. initView
 * inflates the layout, then initCropView binds each label by id, gives it a square top icon and
 * sends its clicks here; onClick maps the tapped id to a CropType and passes it to selectCrop. The
 * highlight state lives in cropType: setCropType recolors the old and new labels before it stores
 * the new value, and selectCrop also tells the registered CropChangeListener.
 */
package sugar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvorix.R;

import app.camera.focus.crop.CropType;
import app.camera.util.TimeThrottle;
import app.camera.util.DisplayUtils;

/**
 * <p>Crop bar</p>
 */
public class CropTypeBar extends LinearLayout implements View.OnClickListener {
    public TextView cropViewFree;
    public TextView cropView1x1;
    public TextView cropView3x4;
    public TextView cropView4x3;
    public TextView cropView9x16;
    public TextView cropView16x9;
    /**
     * Optional; selectCrop skips the notification while this is null.
     */
    public CropChangeListener listener = null;

    /**
     * The initializer runs before the constructor body, so the setCropType call at the end of
     * initView finds FREE here.
     */
    public CropType cropType = CropType.CROP_TYPE_FREE;
    public CropTypeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by the TimeThrottle check are dropped without changing the selection.
        if (!TimeThrottle.passesHalfSecondThrottle()){
            return;
        }
        switch (v.getId()) {
            case R.id.l6:
                selectCrop(CropType.CROP_TYPE_FREE);
                break;
            case R.id.l1:
                selectCrop(CropType.CROP_TYPE_1_1);
                break;
            case R.id.l2:
                selectCrop(CropType.CROP_TYPE_3_4);
                break;
            case R.id.l3:
                selectCrop(CropType.CROP_TYPE_4_3);
                break;
            case R.id.l4:
                selectCrop(CropType.CROP_TYPE_9_16);
                break;
            case R.id.l0:
                selectCrop(CropType.CROP_TYPE_16_9);
                break;
            default:
                break;
        }
    }

    /**
     * Only this path notifies the listener; a direct call to setCropType changes the highlight
     * silently.
     */
    public final void selectCrop(CropType which) {
        setCropType(which);
        if (listener != null) {
            listener.onCropChanged(which);
        }
    }

    public final void setCropViewSelected(CropType which, boolean selected) {
        TextView cropView = null;

        // A type with no bound label leaves cropView null, so nothing is recolored.
        switch (which) {
            case CROP_TYPE_FREE:
                cropView = cropViewFree;
                break;
            case CROP_TYPE_1_1:
                cropView = cropView1x1;
                break;
            case CROP_TYPE_3_4:
                cropView = cropView3x4;
                break;
            case CROP_TYPE_4_3:
                cropView = cropView4x3;
                break;
            case CROP_TYPE_9_16:
                cropView = cropView9x16;
                break;
            case CROP_TYPE_16_9:
                cropView = cropView16x9;
                break;
            default:
                break;
        }

        if (cropView != null) {
            // The selected label takes the gn color and the others take the gy color.
            cropView.setTextColor(getResources().getColor(selected ? R.color.gn: R.color.gy));
        }
    }

    /**
     * Must run after the layout is inflated, because the label is looked up by id and used at
     * once; an id missing from the layout would leave view null.
     */
    public final void initCropView(int id, int drawableSize, int drawableId) {
        TextView view = findViewById(id);
        switch (id) {
            case R.id.l6:
                cropViewFree = view;
                break;
            case R.id.l1:
                cropView1x1 = view;
                break;
            case R.id.l2:
                cropView3x4 = view;
                break;
            case R.id.l3:
                cropView4x3 = view;
                break;
            case R.id.l4:
                cropView9x16 = view;
                break;
            case R.id.l0:
                cropView16x9 = view;
                break;
            default:
                break;
        }

        Drawable drawable = getResources().getDrawable( drawableId);
        // setCompoundDrawables uses each drawable's current bounds, so the bounds are set here to
        // make every icon drawableSize square.
        drawable.setBounds(0, 0, drawableSize, drawableSize);
        view.setCompoundDrawables(null, drawable, null, null);
        view.setOnClickListener(this);
    }

    public void setChangeListener(CropChangeListener listener) {
        this.listener = listener;
    }

    public final void initView(Context context) {
        inflate(context, R.layout.qu, this);
        int size = DisplayUtils.dp2px( context, 30.0F);
        initCropView(R.id.l6, size, R.drawable.a90);
        initCropView(R.id.l1, size, R.drawable.a8w);
        initCropView(R.id.l2, size, R.drawable.a8x);
        initCropView(R.id.l3, size, R.drawable.a8y);
        initCropView(R.id.l4, size, R.drawable.a8z);
        initCropView(R.id.l0, size, R.drawable.a8v);

        setCropType(CropType.CROP_TYPE_FREE);
    }

    public void setCropType(CropType cropType) {
        // The old label is cleared before the new one is set, so reselecting the current type
        // keeps it highlighted. For example, going from FREE to 1:1 turns the free label gy and
        // the 1:1 label gn, then stores 1:1.
        setCropViewSelected(this.cropType, false);
        setCropViewSelected(cropType, true);
        this.cropType = cropType;
    }



    public interface CropChangeListener {
        /**
         * on crop changed
         */
        void onCropChanged(CropType type);
    }
}
