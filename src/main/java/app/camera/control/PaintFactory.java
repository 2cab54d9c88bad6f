/*
 * Supplies a new Paint on each invoke through a zero-argument Kotlin function, shared as the
 * single INSTANCE.
 */
package app.camera.control;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaintFactory extends Lambda<Paint> implements Function0<Paint> {
   public static final PaintFactory INSTANCE = new PaintFactory();

   public PaintFactory() {
      super(0);
   }

   @Override
   public final Paint invoke() {
      return new Paint();
   }
}
