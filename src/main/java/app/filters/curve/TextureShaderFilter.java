/*
 * Draws one texture into a frame buffer using a held shader program, a shared unit-plane geometry
 * and a texture matrix derived from an orientation. The orientation lives in an observable
 * delegate whose change callback drops the cached matrix, so getTextureMatrix rebuilds it lazily
 * on the next draw. filter hands frameBuffer.draw a callback that binds the texture id and matrix,
 * reports the frame buffer size through onSizeChanged, then draws the shared buffers.
 */
package app.filters.curve;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import app.gl.geometry.Matrix2D;
import app.gl.geometry.Orientation;
import app.gl2.BufferFactory;
import app.gl2.FrameBuffer;
import app.gl2.GeometryBuffers;
import app.gl2.PlaneSize;
import app.gl2.ProgramHolder;
import app.gl2.ShaderProgram;

public class TextureShaderFilter implements ProgramHolder, ProcessStep {

    /**
     * One 1 by 1 plane geometry shared by every instance and exposed through Companion, so all
     * filters draw the same quad.
     */
    public static final GeometryBuffers DEFAULT_BUFFERS = new GeometryBuffers(new PlaneSize(1,1));

    public Matrix2D textureMatrix;

    public ShaderProgram shader;
    @Override
    public ShaderProgram getProgram() {
       return shader;
    }

    public final Matrix2D getTextureMatrix() {
        // Null means the matrix was never built or was cleared by an orientation change.
        if (textureMatrix==null) {
            textureMatrix = BufferFactory.INSTANCE.createOrientationMatrix(
                getTextureOrientation(),
                false);
        }
        return textureMatrix;
    }

    /**
     * override to adjust size
     * @param newWidth
     * @param newHeight
     */
    public void onSizeChanged(int newWidth, int newHeight) {
    }

    public final void setTextureOrientation(Orientation o) {
        textureOrientationDelegate.setValue(this, delegatedProperties[0],o);
    }
    /**
     * Reads go through the delegate using the single KProperty held in delegatedProperties.
     */
    public final Orientation getTextureOrientation() {
        return textureOrientationDelegate.getValue(this,delegatedProperties[0]);
    }

    // a changed orientation invalidates the cached texture matrix
    public final ReadWriteProperty<Object, Orientation> textureOrientationDelegate =
            new ObservableProperty<Orientation>(Orientation.UP) {
                @Override
                protected void afterChange(KProperty<?> property, Orientation oldValue, Orientation newValue) {
                    textureMatrix = null;
                }
            };

    //region constructor
    public TextureShaderFilter(ShaderProgram shader, Orientation textureOrientation) {
        setShader(shader);
        // This works because instance field initializers, including the delegate, run before this
        // body, and the static delegatedProperties exists from class load; the resulting change
        // callback only clears textureMatrix.
        setTextureOrientation(textureOrientation);
    }

    // bit 2 of defaultsMask selects the default orientation
    public TextureShaderFilter(ShaderProgram shader, Orientation textureOrientation, int defaultsMask, DefaultConstructorMarker marker) {
        // The subclasses here pass a null orientation with mask 2, so they always get UP.
        this(shader, (defaultsMask & 2) != 0 ? Orientation.UP : textureOrientation);
    }
    //endregion



    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextureShaderFilter.class),"textureOrientation","getTextureOrientation()Lcom/core/graphics/geom/ImageOrientation;"))};

    @Override
    public void filter(int textureId, FrameBuffer frameBuffer, boolean directToScreen) {
        // Drawing is deferred into a callback that frameBuffer.draw invokes; directToScreen is
        // passed through unchanged.
        frameBuffer.draw(directToScreen, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                draw();
                return Unit.INSTANCE;
            }
            private void draw() {
                getProgram().setTextureId(textureId);
                getProgram().setTextureTransform(getTextureMatrix());
                // This runs on every draw, not only when the size differs, so overrides must
                // tolerate repeated equal sizes.
                onSizeChanged(frameBuffer.getWidth(),frameBuffer.getHeight());
                DEFAULT_BUFFERS.draw(getProgram());
            }
        });
    }

    public void setShader(ShaderProgram shader) {
        this.shader = shader;
    }

    public static final class Companion {
        public final GeometryBuffers getDefaultBuffers() {
            return DEFAULT_BUFFERS;
        }
    }

    public static final Companion Companion = new Companion();
}
