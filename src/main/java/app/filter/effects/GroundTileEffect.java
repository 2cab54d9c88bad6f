/*
 * Draws a single solid-colored quad with a shader program looked up by name. init runs in a fixed
 * order: subclass hooks, then the program lookup, then the attribute and uniform lookups that need
 * that program, then vertex and index buffers built from quadCorners. drawFrame may bind a
 * framebuffer first, then draws the quad with blending and undoes its GL state, rebuilding the
 * vertex buffer first when dirty is set. draw() lowers shaderOk through reset(), and drawFrame
 * skips drawing while that flag is false.
 */
package app.filter.effects;

import android.opengl.GLES31;
import android.util.Log;
import app.gl.filter.render.texture.Color;
import app.core.render.texture.GlDebug;
import app.core.render.texture.QuadCorners;
import app.gl.filter.shader.ShaderManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws a quad filled with a tile color, #F8F8F8 by default.
 */
public class GroundTileEffect extends ShaderNode {

    public String className = GroundTileEffect.class.getSimpleName();

    public String tag = "tovan";

    /**
     * Built once at construction from tag and className, which are declared above it so both are
     * already set; later changes to either are not reflected here.
     */
    public String fullTag = getTag() + " " + getClassName();

    /**
     * When true, the next drawFrame rebuilds the vertex buffer from the current quad corners and
     * then clears this flag.
     */
    public boolean dirty;


    public String getFullTag() {
        return this.fullTag;
    }

    public String getTag() {
        return this.tag;
    }


    public String shaderName = "GroundTile";


    public String getShaderName() {
        return this.shaderName;
    }


    /**
     * GL program id: -1 before init, and -2 when the shader manager has no entry for the shader
     * name or after reset().
     */
    public int program = -1;


    public boolean shaderOk;


    public String getClassName() {
        return this.className;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public int getProgram() {
        return this.program;
    }

    public void setProgram(int program) {
        this.program = program;
    }

    public boolean isShaderOk() {
        return this.shaderOk;
    }

    public void setShaderOk(boolean shaderOk) {
        this.shaderOk = shaderOk;
    }

    public void compileShader(String code, boolean isErrorOccurs) {
        // Only checks for a pending GL error, labelled with the full tag, the name and the given
        // code; nothing is compiled here.
        GlDebug.checkGlError(this.getFullTag() + " + " + this.getName() + " " + code, isErrorOccurs);
    }

    public void logStep(int step) {
        // The step number serves only as a label for the error check.
        this.compileShader(String.valueOf(step), false);
    }

    //============== INIT ==================

    @Override
    public void init(ShaderManager shaderManager) {
        super.init(shaderManager);
        this.beforeInit();
        this.prepareState();
        this.attachProgram(shaderManager);
        this.findPositionLocation();
        this.setupUniformLocations();
        this.setupBuffers();
    }

    // Hook for subclasses, runs before the program is attached.
    public void beforeInit() {

    }

    public void attachProgram(ShaderManager shaderManager) {
        int programId;
        // 获取 vs-fs 的索引值
        Integer nInt = (Integer) shaderManager.getStatusMap().get(this.getShaderName());

        // A missing entry becomes -2, which, like any id at or below zero, leaves shaderOk
        // untouched.
        if (nInt == null) {
            programId = -2;
        } else {
            programId = nInt.intValue();
        }

        setProgram(programId);

        String ok = this.getProgram() <= 0 ? "not ok" : "ok";

        if (this.isDebug()) {
            Log.w(this.getTag(), "tovan " + this.getClassName() + " shader program: " + this.getProgram() + ", " + ok);
        }

        // In this class shaderOk is raised only here and lowered only by reset().
        if (this.getProgram() > 0) {
            this.setShaderOk(true);
        }
    }

    public void setupUniformLocations() {
        // Must run after attachProgram, because the lookup uses the program id that attachProgram
        // set.
        this.setTileColor0Location(GLES31.glGetUniformLocation(this.getProgram(), "uTileColor0"));
        logStep(134);
        if (this.isDebug()) {
            Log.d(this.getTag(), this.getFullTag() + " + " + this.getName() + " tileColor0Loc = " + this.getTileColor0Location());
        }
    }

    //======================= READY =======

    public int tileColor0Location = -1;

    public int positionLocation = -1;

    public void findPositionLocation() {
        this.setPositionLocation(GLES31.glGetAttribLocation(this.getProgram(), "aPosition"));
    }

    public int getPositionLocation() {
        return this.positionLocation;
    }

    public void setPositionLocation(int location) {
        this.positionLocation = location;
    }

    public int getTileColor0Location() {
        return this.tileColor0Location;
    }

    public void setTileColor0Location(int location) {
        this.tileColor0Location = location;
    }

    public void prepareState() {

    }

    public void runStep(Function0<Unit> glFun, int step) {
        glFun.invoke();
        logStep(step);
    }

    public FloatBuffer vertexBuffer;

    public ShortBuffer indexBuffer;

    public FloatBuffer getVertexBuffer() {
        return this.vertexBuffer;
    }

    public void setVertexBuffer(FloatBuffer buffer) {
        this.vertexBuffer = buffer;
    }

    public ShortBuffer getIndexBuffer() {
        return this.indexBuffer;
    }

    public void setIndexBuffer(ShortBuffer buffer) {
        this.indexBuffer = buffer;
    }

    public void setupBuffers() {
        // Each vertex is two floats (x, y) at four bytes per float, matching the two-component
        // attribute pointer in drawFrame.
        float[] vertices = this.getQuadCorners().toFloatArray();

        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        this.setVertexBuffer(vbb.asFloatBuffer());
        FloatBuffer vertexBuffer = this.getVertexBuffer();
        if (vertexBuffer != null) {
            vertexBuffer.put(vertices);
        }
        FloatBuffer filledVertexBuffer = this.getVertexBuffer();
        if (filledVertexBuffer != null) {
            // Rewinding to position 0 is needed because put advanced the position, and GL reads
            // from the buffer's current position.
            filledVertexBuffer.position(0);
        }

        // two triangles covering the quad
        short[] indices = new short[]{0, 1, 2, 1, 2, 3};

        // Six shorts at two bytes each, so twelve bytes.
        ByteBuffer ebb = ByteBuffer.allocateDirect(indices.length * 2);

        ebb.order(ByteOrder.nativeOrder());
        this.setIndexBuffer(ebb.asShortBuffer());
        ShortBuffer indexBuffer = this.getIndexBuffer();
        if (indexBuffer != null) {
            indexBuffer.put(indices);
        }
        ShortBuffer filledIndexBuffer = this.getIndexBuffer();
        if (filledIndexBuffer != null) {
            filledIndexBuffer.position(0);
        }
    }


    @Override
    public void setSize(int width, int height) {
        // Both targets are empty hooks here, so size changes have no effect unless a subclass
        // overrides them.
        this.setViewportWidth(width);
        this.setViewportHeight(height);
    }

    public void setViewportWidth(int width) {

    }

    public void setViewportHeight(int height) {

    }

    @Override
    public void update(float value) {

    }

    public void uploadBackgroundColor() {
        FloatBuffer color = FloatBuffer.wrap(new float[]{this.getBackgroundColor().getRed(),
                this.getBackgroundColor().getGreen(), this.getBackgroundColor().getBlue(),
                this.getBackgroundColor().getAlpha()});
        // Uniforms apply to the program in use, so this must follow glUseProgram in drawFrame.
        GLES31.glUniform4fv(this.getTileColor0Location(), 1, color);
        logStep(32);
    }

    @Override
    public void drawFrame(int[] inputTexID, int id, int outputId) {
        // An id of zero or below leaves the current framebuffer binding as it is.
        if (id > 0) {
            runStep(() -> {
                GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, id);
                return Unit.INSTANCE;
            }, this.getFramebufferStep());
        }

        if (!this.isShaderOk()) {
            if (isDebug()) {
                Log.e("tovan", "tovan " + this.getClassName() + " shader is not ok");
            }

            return;
        }

       runStep(() -> {
            GLES31.glUseProgram(this.getProgram());
            return Unit.INSTANCE;
        },16);
        // Blending with ONE and ONE_MINUS_SRC_ALPHA treats the fragment color as already
        // premultiplied by alpha.
        GLES31.glEnable(GLES31.GL_BLEND);
        logStep(28);
        GLES31.glBlendFunc(GLES31.GL_ONE,GLES31.GL_ONE_MINUS_SRC_ALPHA);
        logStep(30);

        uploadBackgroundColor();
        GLES31.glEnableVertexAttribArray(this.getPositionLocation());
        logStep(32);

        // The rebuild replaces the buffer made in setupBuffers and picks up any change to
        // quadCorners since then; the index buffer stays the same.
        if (this.isDirty()) {
            float[] vertices = this.getQuadCorners().toFloatArray();

            ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
            vbb.order(ByteOrder.nativeOrder());
            this.setVertexBuffer(vbb.asFloatBuffer());
            FloatBuffer vertexBuffer = this.getVertexBuffer();

            if  (vertexBuffer != null) {
                vertexBuffer.put(vertices);
            }

            FloatBuffer filledVertexBuffer = this.getVertexBuffer();

            if (filledVertexBuffer != null) {
                filledVertexBuffer.position(0);
            }

            this.setDirty(false);
        }

        // A stride of 8 bytes means two floats per vertex, matching the layout that setupBuffers
        // writes.
        GLES31.glVertexAttribPointer(this.getPositionLocation(), 2, GLES31.GL_FLOAT, false, 8, this.getVertexBuffer());
        logStep(36);
        // Six indices draw the two triangles from the index buffer.
        GLES31.glDrawElements(GLES31.GL_TRIANGLES,6,GLES31.GL_UNSIGNED_SHORT,this.getIndexBuffer());
        logStep(39);
        // State is undone in reverse order, so the next filter starts with blending off, no
        // program in use and the attribute disabled.
        GLES31.glDisableVertexAttribArray(this.getPositionLocation());
        logStep(50);
        GLES31.glDisable(GLES31.GL_BLEND);
        logStep(55);
        GLES31.glUseProgram(0);
        logStep(65);


        if (id > 0) {
            // Unbinds only when this call bound a framebuffer, and restores the default target.
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            logStep(66);
        }
    }


    public void finishDraw() {

    }

    public void afterDrawExtra() {

    }

    public void afterDraw() {

    }

    public void reset() {
        // Marks the program unusable, so drawFrame returns early until attachProgram runs again
        // with a positive id.
        setProgram(-2);
        setShaderOk(false);
    }

    @Override
    public void draw() {
        if (isDebug()) {
            Log.d(this.getTag(), this.getFullTag() + getName());
        }
        // reset runs before the empty hooks and the superclass draw, so the program is already
        // marked unusable when super.draw() runs.
        this.reset();
        this.afterDraw();
        this.afterDrawExtra();
        this.finishDraw();

        super.draw();
    }


    // ---------------- Fields ----------------

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public Color backgroundColor = new Color(0.972549F, 0.972549F, 0.972549F, 1.0F);

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public QuadCorners quadCorners = new QuadCorners(null, null, null, null, 15, null);

    public QuadCorners getQuadCorners() {
        return this.quadCorners;
    }

}
