package app.filter.effects;

import app.gl.filter.shader.ShaderManager;
import app.gl.filter.effects.SessionState;

/* A node of the GL effect chain: the node of app.gl.filter.effects (SessionState) under the names the filters call */
public class ShaderNode extends SessionState {
    public boolean debug;

    public static void renderDefaults(ShaderNode node, int[] inputTexID, int offset, int outputId, int defaultsMask, Object superCall) {
        renderDefault(node, inputTexID, offset, outputId, defaultsMask, superCall);
    }

    public void init(ShaderManager shaderManager) {
        onInitialize(shaderManager);
    }

    public void onInitialize(ShaderManager shaderManager) {
        attachShaderManager(shaderManager);
    }

    public void setSize(int width, int height) {
        onSizeChanged(width, height);
    }

    @Override
    public void render(int[] inputTexID, int offset, int outputId) {
        onDraw(inputTexID, offset, outputId);
    }

    public void onDraw(int[] inputTexID, int offset, int outputId) {
        drawFrame(inputTexID, offset, outputId);
    }

    public void drawFrame(int[] inputTexID, int offset, int outputId) {
    }

    public void draw() {
    }

    public boolean isDebug() {
        return this.debug;
    }

    public String getShaderName() {
        return getClass().getSimpleName();
    }

    public String getName() {
        return getShaderName();
    }

    /* step number the framebuffer bind is checked under, as in GlFilter */
    public int getFramebufferStep() {
        return 111;
    }
}
