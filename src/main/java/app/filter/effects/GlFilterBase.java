/*
 * Base for filters that draw one texture onto a full quad with OpenGL ES. It creates its own
 * texture lazily, keeps texture coordinates in a direct float buffer, and resolves the uTexture0
 * sampler and the aTextureCoord0 attribute once the program is linked. onDraw binds an optional
 * framebuffer, the program and the source texture, lets subclasses push their uniforms through
 * applyUniforms, draws two triangles, and then restores the default GL state. The later methods
 * only forward to these members under other names.
 */
package app.filter.effects;

import android.opengl.GLES31;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.core.render.texture.GlTextureUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class GlFilterBase extends GlFilter {
    public String logTag = "jdoe";
    /**
     * Four (u, v) pairs for the quad's corners, covering the whole texture from 0 to 1 on both
     * axes.
     */
    public float[] coords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    public String simpleName = getClass().getSimpleName();
    /**
     * -1 means no texture exists yet. initTexture creates one, and destroy sets the field back to
     * -1.
     */
    public int texId = -1;
    /**
     * 32 bytes hold the eight floats of coords at four bytes each, and native byte order is needed
     * for buffers handed to GL.
     */
    public FloatBuffer textureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
    public int textureCoordLocation = -1;
    public int textureLocation = -1;
    public String typeName = "OneInput";

    public GlFilterBase() {
        Intrinsics.checkNotNullExpressionValue(getClass().getName(), "javaClass.name");
    }

    public FloatBuffer getTextureBuffer() {
        return this.textureBuffer;
    }

    @Override
    public void initTexture() {
        if (getTexId() < 0) {
            setTexId(GlTextureUtils.INSTANCE.createTexture2D());
            if (isDebug()) {
                Log.d(getLogTag(), getLogTag() + " " + getName() + " " + getIdentifier() + " initTexture mTexID0: " + getTexId());
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        setTextureLocation(getUniformLocation("uTexture0"));
    }

    public int getTextureLocation() {
        return this.textureLocation;
    }

    public int getTexId() {
        return this.texId;
    }

    @Override
    public String getName() {
        return this.simpleName;
    }

    public void setTexId(int texId) {
        this.texId = texId;
    }

    public void setTextureBuffer(FloatBuffer floatBuffer) {
        this.textureBuffer = floatBuffer;
    }

    public int getTextureCoordLocation() {
        return this.textureCoordLocation;
    }

    public void setTextureCoordLocation(int location) {
        this.textureCoordLocation = location;
    }

    @Override
    public void destroy() {
        GlTextureUtils.INSTANCE.deleteTexture(getTexId());
        // Resetting to -1 lets a later initTexture create a fresh texture instead of reusing the
        // deleted id.
        setTexId(-1);
        onDestroy();
    }

    @Override
    public void initBuffers() {
        super.initBuffers();
        setTextureBuffer(ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer());
        // put leaves the position at the end of the data, so it is rewound to 0; otherwise the
        // attribute pointer would start past the coordinates.
        getTextureBuffer().put(getCoords()).position(0);
        prepareBuffers();
    }

    public void setTextureLocation(int location) {
        this.textureLocation = location;
    }

    public float[] getCoords() {
        return this.coords;
    }

    public void setCoords(float[] fArr) {
        Intrinsics.checkNotNullParameter(fArr, "value");
        // Only four (u, v) pairs are accepted; other lengths are ignored.
        if (8 == fArr.length) {
            // The array is cloned, so later edits to the caller's array do not reach the buffer;
            // each accepted call also allocates a new direct buffer.
            this.coords = (float[]) fArr.clone();
            ByteBuffer order = ByteBuffer.allocateDirect(this.coords.length * 4).order(ByteOrder.nativeOrder());
            setTextureBuffer(order.asFloatBuffer());
            getTextureBuffer().put(this.coords);
            getTextureBuffer().position(0);
        }
    }

    @Override
    public String getTypeName() {
        return this.typeName;
    }

    @Override
    public void initAttribLocations() {
        super.initAttribLocations();
        setTextureCoordLocation(getAttribLocation("aTextureCoord0"));
        bindAttributes();
    }

    @Override
    public void onDraw(int[] inputTexID, int fboID, int texID) {
        Intrinsics.checkNotNullParameter(inputTexID, "inputTexID");
        // Only a positive id triggers a framebuffer bind and 0 leaves the current target; the same
        // check at the end decides whether to unbind.
        if (fboID > 0) {
            runOnDraw(new BindFramebufferAction(fboID), 111);
        }
        // An invalid program ends the draw before any texture, blend or attribute state is
        // touched.
        if (!isProgramValid()) {
            if (isDebug()) {
                Log.e("jdoe", "jdoe2 " + getClass().getName() + " shader is not ok");
            }
            return;
        }
        final class UseProgramAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                doInvoke();
                return Unit.INSTANCE;
            }

            public final void doInvoke() {
                GLES31.glUseProgram(GlFilterBase.this.getProgram());
            }

            public UseProgramAction() {
                super(0);
            }
        }
        runOnDraw(new UseProgramAction(), 16);
        GLES31.glEnable(GLES31.GL_BLEND);
        checkGlError(28);
        // The source colour is taken at full weight and the destination is scaled by one minus the
        // source alpha, the usual blend for premultiplied alpha.
        GLES31.glBlendFunc(GLES31.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
        checkGlError(30);
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0);
        checkGlError(200);
        // A positive input texture takes precedence over the filter's own texture.
        int sourceTexId = inputTexID[0] > 0 ? inputTexID[0] : getTexId();
        // For example, an inputTexID of {5} draws texture 5, while {0} or {-1} falls back to
        // getTexId(); the array must hold at least one element.
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, sourceTexId);
        checkGlError(201);
        // The sampler is pointed at unit 0 to match the GL_TEXTURE0 unit activated above.
        setUniform1i(getTextureLocation(), 0, 202);
        onBindTexture(sourceTexId);
        // Subclass uniforms are pushed here once per draw, after the sampler is set and before the
        // geometry is drawn.
        applyUniforms();
        setVertexAttribArray(true, getPositionLocation(), getVertexBuffer(), "36");
        setVertexAttribArray(true, getTextureCoordLocation(), getTextureBuffer(), "38");
        // Six unsigned short indices from the index buffer form the two triangles of the quad.
        GLES31.glDrawElements(GLES31.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, getIndexBuffer());
        checkGlError(39);
        // Teardown disables both attributes, blending, the texture and the program so that the
        // next filter starts from the default state.
        GLES31.glDisableVertexAttribArray(getPositionLocation());
        checkGlError(50);
        GLES31.glDisableVertexAttribArray(getTextureCoordLocation());
        checkGlError(51);
        GLES31.glDisable(GLES31.GL_BLEND);
        checkGlError(55);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        checkGlError(60);
        GLES31.glUseProgram(0);
        checkGlError(65);
        if (fboID > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            checkGlError(66);
        }
    }

    @Override
    public String getLogTag() {
        return this.logTag;
    }

    /**
     * This default hook passes the bound id to upload, which does nothing here; subclasses can
     * override either method to add work on each draw.
     */
    public void onBindTexture(int texId) {
        upload(texId);
    }

    public void upload(int index) {
    }

    // the members above under the names the two-input filters call
    public void setTexture0Location(int location) {
        setTextureLocation(location);
    }

    public String getId() {
        return getIdentifier();
    }

    public boolean isProgramReady() {
        return isProgramValid();
    }

    public int getDefaultTexture() {
        return getTexId();
    }

    public void bindTextureUnit(int location, int unit, int step) {
        setUniform1i(location, unit, step);
    }

    public void enableVertexAttrib(boolean enable, int location, FloatBuffer data, String message) {
        setVertexAttribArray(enable, location, data, message);
    }

    public int getTexCoordAttrib() {
        return getTextureCoordLocation();
    }

    public FloatBuffer getTexCoordBuffer() {
        return getTextureBuffer();
    }

    // and under the names the 3D lookup filter calls
    public String getFilterId() {
        return getIdentifier();
    }

    public boolean isInitialized() {
        return isDebug();
    }

    public void setTexture0Slot(int location) {
        setTextureLocation(location);
    }

    public void bindTextureUniform(int location, int unit, int step) {
        setUniform1i(location, unit, step);
    }

    public int getDefaultTexId() {
        return getTexId();
    }

    public int getProgramHandle() {
        return getProgram();
    }

    public java.nio.ShortBuffer getIndicesBuffer() {
        return getIndexBuffer();
    }

    public FloatBuffer getPositionFlag() {
        return getVertexBuffer();
    }

    public FloatBuffer getTexCoordFlag() {
        return getTextureBuffer();
    }

    public int getTexCoordLocation() {
        return getTextureCoordLocation();
    }

    public void setAttributePointer(boolean enable, int location, FloatBuffer data, String message) {
        setVertexAttribArray(enable, location, data, message);
    }

    public void uploadLut(int textureId) {
    }
}
