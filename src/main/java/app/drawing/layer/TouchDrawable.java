/*
 * Wraps a Drawable, through AdManager, as a touchable item with a kind, alpha, offset, padding and
 * position. Touch callbacks that come with a StickerView are passed to the TouchListener, and
 * action callbacks that come with a sugar.StickerView are passed to the StickerIconEvent. Each
 * forward is skipped when its target is null, so events are dropped until a target is set.
 */
package app.drawing.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.bramerel.edit.free.CameraApp;

import app.media.util.DisplayUtil;
import app.sticker.StickerView;
import app.photo.edit.ui.sticker.touch.TouchListener;
import app.editor.core.layers.sticker.icon.StickerIconEvent;

public class TouchDrawable extends AdManager implements TouchListener {
   public float alpha;
   public float offset;
   /**
    * 12 dp turned into pixels with the app's global context, once per instance.
    */
   public float padding =
         DisplayUtil.dpToPx(CameraApp.getGlobalContext(), 12.0F);
   public TouchListener listener;

   public TouchDrawable(Drawable drawable, int overlayInfo) {
      super(drawable);
      Color.parseColor("#33000000");
      this.kind = overlayInfo;
   }

   @Override public void onTouchDown(StickerView view, MotionEvent event) {
      if (listener != null) {
         listener.onTouchDown(view, event);
      }
   }

   public void setAlpha(float alpha) {
      this.alpha = alpha;
   }

   public float getOffset() {
      return offset;
   }

   public float getPadding() {
      return padding;
   }

   public TouchListener getListener() {
      return listener;
   }

   @Override public int getLayerType() {
      return 3;
   }

   public float getAlpha() {
      return alpha;
   }

   /**
    * Field initialisers run before the constructor body, so the kind passed to the constructor
    * replaces this 0.
    */
   public int kind = 0;

   public void setKind(int kind) {
      this.kind = kind;
   }

   public void setListener(TouchListener listener) {
      this.listener = listener;
   }

   @Override public void onTouchMove(StickerView view, MotionEvent event) {
      if (listener != null) {
         listener.onTouchMove(view, event);
      }
  }

   public void setOffset(float offset) {
      this.offset = offset;
   }

   public int getKind() {
      return kind;
   }

   /**
    * The paint argument is not used; the wrapped drawable is drawn through the parent with an
    * overlay value of 0.
    */
   public void drawBase(Canvas canvas, Paint paint) {
      super.draw(canvas, 0);
   }

   @Override public void onTouchUp(StickerView view, MotionEvent event) {
      if (listener != null) {
         listener.onTouchUp(view, event);
      }
  }

   // the layered sticker view's handle: what it does, and where its middle is on the view
   public StickerIconEvent iconEvent;
   public float x;
   public float y;

   public void setIconEvent(StickerIconEvent iconEvent) {
      this.iconEvent = iconEvent;
   }

   public StickerIconEvent getIconEvent() {
      return iconEvent;
   }

   public float getX() {
      return x;
   }

   public float getY() {
      return y;
   }

   public void setX(float x) {
      this.x = x;
   }

   public void setY(float y) {
      this.y = y;
   }

   /** Half the handle's size: a touch within twice this of its middle takes the handle. */
   public float getRadius() {
      // Uses the larger side, so a 40 by 24 item gives a radius of 20.
      return Math.max(getWidth(), getHeight()) / 2.0F;
   }

   public void onActionDown(sugar.StickerView view, MotionEvent event) {
      if (iconEvent != null) {
         iconEvent.onActionDown(view, event);
      }
   }

   public void onActionMove(sugar.StickerView view, MotionEvent event) {
      if (iconEvent != null) {
         iconEvent.onActionMove(view, event);
      }
   }

   public void onActionUp(sugar.StickerView view, MotionEvent event) {
      if (iconEvent != null) {
         iconEvent.onActionUp(view, event);
      }
   }
}
