/*
 * Computes the matrices that place a bitmap into a width-by-height target and feeds them to its
 * own LambdaBase's target. The fit, orientation, size and input matrices are built lazily and
 * cached. The input matrix combines the fit matrix, a placement of the bitmap size in the target
 * under fitConfig, and the size matrix. setSize invalidates the size-dependent caches and pushes a
 * new input at once. draw sets overlay and input inside the canvas callback and then updates the
 * holder with the edit mode's count.
 */
package app.gl.engine.gl2;

import android.graphics.Bitmap;

import app.gl.geometry.FitConfig;
import app.gl.geometry.Matrix2D;
import app.gl.geometry.Orientation;
import app.gl.geometry.Size2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryPagerAdapter {
   public Bitmap bitmap;
   public Orientation orientation;
   public FitConfig fitConfig;
   public int width;
   public int height;
   public EditMode editMode;
   public LambdaBase holder;
   public Matrix2D overlayBitmap;
   public Matrix2D sizeMatrix;
   public Matrix2D inputBitmap;
   public Matrix2D fitMatrix;

   /**
    * Bitmap, orientation and fitConfig must be non-null; width and height are stored unchecked,
    * and each instance gets its own LambdaBase.
    */
   public CategoryPagerAdapter(final Bitmap bitmap, Orientation orientation, final FitConfig fitConfig, final int width, final int height) {
      super();
      Intrinsics.checkNotNullParameter(bitmap, "bitmap");
      Intrinsics.checkNotNullParameter(orientation, "orientation");
      Intrinsics.checkNotNullParameter(fitConfig, "fitConfig");
      this.holder = new LambdaBase();
      this.bitmap = bitmap;
      this.orientation = orientation;
      this.fitConfig = fitConfig;
      this.width = width;
      this.height = height;
   }

   public final LambdaBase getHolder(){
      return holder;
   }

   /**
    * Depends only on orientation and is never reset, so reassigning orientation later has no
    * effect once this is cached.
    */
   public final Matrix2D getOverlayBitmap() {
      if (overlayBitmap == null) {
         overlayBitmap = AppConfig2.INSTANCE.createMatrix(orientation, true);
      }
      Matrix2D result = this.overlayBitmap;
      Intrinsics.checkNotNull(result);
      return result;
   }

   /**
    * Uses the edit mode bitmap's size rather than width and height, so setSize leaves this cache
    * intact.
    */
   public final Matrix2D getFitMatrix() {
      if (fitMatrix == null) {
         final Size2 size = getEditMode().getBitmap().getSize();
      fitMatrix = AppConfig2.INSTANCE.createFitMatrix(size);
    }

      final Matrix2D result = fitMatrix;
      Intrinsics.checkNotNull(result);
      return result;
   }

   public final EditMode getEditMode() {
      if (editMode == null) {
         editMode = new EditMode(bitmap, null, 2, null);
      }

      final EditMode result = editMode;
      Intrinsics.checkNotNull(result);
      return result;
   }

   /**
    * Rebuilt from the current width and height; after setSize(640, 480) it comes from Size2(640,
    * 480).
    */
   public final Matrix2D getSizeMatrix() {
      if (sizeMatrix == null) {
         final Size2 size = new Size2(width, height);
      sizeMatrix = AppConfig2.INSTANCE.createSizeMatrix(size);
    }

      final Matrix2D result = sizeMatrix;
      Intrinsics.checkNotNull(result);
      return result;
   }

   public final void setSize(final int width, final int height) {
      this.width = width;
      this.height = height;
      // Both caches must be cleared before getInputBitmap runs, otherwise the target would receive
      // the matrix for the old size.
      sizeMatrix = null;
      inputBitmap = null;
      getHolder().getTarget().setInput(getInputBitmap());
   }

   public final void draw(final BaseListAdapter canvas, final boolean resize) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      // Overlay and input are set before update, so the update sees the current matrices.
      canvas.drawWith(resize, () -> {
         getHolder().getTarget().setOverlay(getOverlayBitmap());
         getHolder().getTarget().setInput(getInputBitmap());
         getHolder().update(getEditMode().getCount());
         return Unit.INSTANCE;
      });
   }

   public final Matrix2D getInputBitmap() {
      if (inputBitmap == null) {
         // Places the bitmap's size within a width-by-height target according to fitConfig; the
         // result is multiplied after the fit matrix and before the size matrix.
         final Matrix2D matrix = getEditMode().getBitmap().getSize().getTarget().draw(new Size2(width, height).getTarget(), fitConfig);
      inputBitmap = getFitMatrix().multiply(matrix).multiply(getSizeMatrix());
    }

      final Matrix2D result = inputBitmap;
      Intrinsics.checkNotNull(result);
      return result;
   }
}
