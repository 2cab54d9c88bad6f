/*
 * A FrameLayout that wraps a StickerContainerView holding a background image, stickers and edit
 * settings. initView inflates the layout and configures the container: zoom is off, the background
 * layer is selectable, locked layers are editable, sticker touch is disabled, and the GL clear
 * colour is a dark opaque grey. Most methods delegate to the container. The getters return null or
 * a fresh ImageAdjustments when the container is absent. applyBitmap stores the bitmap, hands it
 * to the container, and on the first call adds a default watermark.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.List;

import app.ads.filter.ImageAdjustments;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.camera.focus.FocusItemState;
import app.feed.adapter2.PromoType;
import app.feed.adapter2.WatermarkBean;
import app.feed.adapter2.ItemType;

public class StickerEditorView
  extends FrameLayout
{
  public Bitmap backgroundBitmap;
  public StickerContainerView stickerLayout;
  /**
   * Makes sure the default watermark is added at most once for the life of this view.
   */
  public boolean hasDefaultBackground = false;
  
  public StickerEditorView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    initView(paramContext, paramAttributeSet);
  }
  
  public Bitmap getBackgroundBitmap() {
    return this.backgroundBitmap;
  }
  
  public CutoutSticker getCurrentSelectSticker() {
    if (stickerLayout != null) {
      return stickerLayout.getHandingGroupLayer();
    }
    
    return null;
  }
  
  /**
   * Never returns null: a missing container or missing settings yields a new ImageAdjustments.
   */
  public ImageAdjustments getEditRendererBean() {
    if (stickerLayout == null) {
      return new ImageAdjustments();
    }
    
    ImageAdjustments editRendererBean = stickerLayout.getBackgroundEditRendererBean();
    return (editRendererBean == null) ? new ImageAdjustments() : editRendererBean;
  }



  /**
   * Changes filePath on the background layer's own element and returns that same object.
   */
  public FocusItemState withBackgroundUrl(String paramString) {
    FocusItemState focusItemState = stickerLayout.getStickerView().getBackgroundLayerElement();
    focusItemState.filePath = paramString;
    return focusItemState;
  }
  
  public StickerContainerView getStickerLayout() {
    return this.stickerLayout;
  }
  
  public List<BaseLayer> getStickerList() {
    // The container's layer list is cast to a list of BaseLayer.
    return (List<BaseLayer>)getStickerLayout().getStickerView().getLayersList();
  }
  
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
  
  public void setBitmap(Bitmap paramBitmap) {
    // Same as applyBitmap with the second flag false.
    applyBitmap(paramBitmap, false);
  }
  
  /**
   * One flag turns both the container's border and its icons on or off.
   */
  public void setBorder(boolean paramBoolean) {
    if (this.stickerLayout != null) {
      this.stickerLayout.setBorder(paramBoolean);
      this.stickerLayout.setIcons(paramBoolean);
    } 
  }
  
  public void setEditRendererBean(ImageAdjustments paramEditRendererBean) {
    if (this.stickerLayout == null) {
      return;
    }
    this.stickerLayout.setBackgroundEditRendererBean(paramEditRendererBean);
  }
  
  public void setPreviewMode(boolean paramBoolean) {
    this.stickerLayout.setPreviewMode(paramBoolean);
  }
  
  public void setZoomable(boolean paramBoolean) {
    this.stickerLayout.setZoomable(paramBoolean);
  }
  
  public final void initView(Context paramContext, @Nullable AttributeSet paramAttributeSet) {
    inflate(paramContext, R.layout.y5, this);
    this.stickerLayout = (StickerContainerView)findViewById(R.id.aqv);
    this.stickerLayout.setZoomable(false);
    this.stickerLayout.setBackgroundLayerSelectEnable(true);
    this.stickerLayout.setLockedLayersEdit(true);
    this.stickerLayout.getStickerView().setTouchEnable(false);
    this.stickerLayout.setGLBackgroundColor(new float[] { 0.07F, 0.07F, 0.07F, 1.0F });
  }
  
  public final void addDefaultBackground() {
    if (this.hasDefaultBackground) {
      return;
    }
    
    // The flag is set before the watermark is added, so a later call returns early.
    this.hasDefaultBackground = true;
    WatermarkBean watermarkBean = new WatermarkBean(ItemType.OFFICIAL, R.drawable.av2, R.drawable.av2, PromoType.NONE);
    
    // Decoded through the app-wide context's resources; the icon id is the same drawable passed to
    // WatermarkBean above.
    Bitmap bitmap = BitmapFactory.decodeResource(CameraApp.getGlobalContext().getResources(), watermarkBean.getIconResId());
    this.stickerLayout.getStickerView().addWatermark(bitmap, true, false, watermarkBean, false);
  }
  
  public void applyBitmap(Bitmap paramBitmap, boolean paramBoolean) {
    // A null bitmap is ignored, and the previous background stays.
    if (paramBitmap == null) {
      return;
    }
    
    this.backgroundBitmap = paramBitmap;


    // The background goes to the container before addDefaultBackground runs, so the watermark is
    // added after the first background.
    this.stickerLayout.setBackgroundBitmap(paramBitmap, paramBoolean);
    addDefaultBackground();
  }
  
  public void release() {
    this.stickerLayout.releaseCallback();
  }
}
