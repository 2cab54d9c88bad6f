/*
 * Base for a render stage that holds a ready flag and a ShaderManager, with empty lifecycle and
 * render hooks for subclasses to override. The static renderDefault fills in omitted render
 * arguments from a bit mask before calling render on the given instance.
 */
package app.gl.filter.effects;

import app.gl.filter.shader.ShaderManager;

public class SessionState {
    /**
     * Nothing in this class sets ready, so it stays false until other code assigns it; isReady
     * only reads it.
     */
    public boolean ready;
    public ShaderManager shaderManager;

    public SessionState() {
    }

    // Fills in render's default arguments for every bit set in defaultsMask.
    public static void renderDefault(SessionState sessionState, int[] inputTexID, int offset, int outputId, int defaultsMask, Object superCall) {
        if (superCall != null) {
            // A non-null superCall always throws, before any defaults are applied.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: render");
        }
        if ((defaultsMask & 1) != 0) {
            // Example: mask 5 sets bits 1 and 4, so render gets {-1, -1}, the caller's offset, and
            // outputId -1.
            inputTexID = new int[]{-1, -1};
        }
        if ((defaultsMask & 2) != 0) {
            offset = 0;
        }
        if ((defaultsMask & 4) != 0) {
            outputId = -1;
        }
        sessionState.render(inputTexID, offset, outputId);
    }

    public final boolean isReady() {
        return this.ready;
    }

    public void attachShaderManager(ShaderManager shaderManager) {
        // Routes through the setter so that a subclass overriding setShaderManager also sees
        // attached managers.
        setShaderManager(shaderManager);
    }

    public void release() {
    }

    public void update(float value) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void render(int[] inputTexID, int offset, int outputId) {
    }

    public void setShaderManager(ShaderManager value){
        shaderManager = value;
    }

    // Line number of the frame two levels above this method.
    public int getLineNumber() {
        Thread currentThread = Thread.currentThread();
        return currentThread.getStackTrace()[3].getLineNumber();
    }

    public ShaderManager getShaderManager(){
        return shaderManager;
    }

    // Method name of the frame two levels above this method.
    public String getMethodName() {
        Thread currentThread = Thread.currentThread();
        String methodName = currentThread.getStackTrace()[3].getMethodName();
        return methodName;
    }
}
