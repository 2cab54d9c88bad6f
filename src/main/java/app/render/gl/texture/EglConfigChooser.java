/*
 * Picks the EGL framebuffer configuration for a GLSurfaceView from requested channel, depth and
 * stencil bit sizes. The constructor turns those sizes into an EGL_NONE-terminated attribute list
 * and keeps the sizes for later matching; when version 2 is requested it adds an ES2 renderable
 * bit. chooseConfig asks EGL for every config that meets the list. findMatchingConfig then returns
 * the first whose color sizes equal the request exactly and whose depth and stencil are at least
 * as large.
 */
package app.render.gl.texture;

import android.opengl.GLSurfaceView;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * Parsed once at class load: API level 17 or later selects 8-bit RGB defaults, and older
     * levels select 5/6/5.
     */
    public static final boolean isModernSdk = Integer.parseInt(Build.VERSION.SDK) >= 17;
    public final int[] configSpec;

    public final int redSize;
    public final int greenSize;
    public final int blueSize;
    public final int alphaSize;
    public final int depthSize;
    public final int stencilSize;

    /**
     * Alpha and stencil are always requested as 0, and depth is 16 bits only when withDepth is
     * true.
     */
    public EglConfigChooser(boolean withDepth, int desiredEglContextVersion) {
        this(
                isModernSdk ? 8:5,
                isModernSdk ? 8:6,
                isModernSdk ? 8:5,
                0,
                withDepth?16:0,
                0,
                desiredEglContextVersion
        );
    }

    public EglConfigChooser(
            int redSize,
            int greenSize,
            int blueSize,
            int alphaSize,
            int depthSize,
            int stencilSize,
            int desiredEglContextVersion
    ) {
        // Built from the constructor arguments directly, so it does not depend on the fields
        // assigned below.
        configSpec = applyEglVersion(new int[]{
                EGL10.EGL_RED_SIZE, redSize,
                EGL10.EGL_GREEN_SIZE, greenSize,
                EGL10.EGL_BLUE_SIZE, blueSize,
                EGL10.EGL_ALPHA_SIZE, alphaSize,
                EGL10.EGL_DEPTH_SIZE, depthSize,
                EGL10.EGL_STENCIL_SIZE, stencilSize,
                EGL10.EGL_NONE
        }, desiredEglContextVersion);

        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        this.alphaSize = alphaSize;
        this.depthSize = depthSize;
        this.stencilSize = stencilSize;
    }

    // For version 2, replaces the terminator with EGL_RENDERABLE_TYPE = 4 (ES2 bit) and re-terminates.
    public final int[] applyEglVersion(int[] configSpec, int desiredEglContextVersion) {
        if (desiredEglContextVersion != 2) {
            return configSpec;
        }
        // Example: the 13-entry spec from the constructor (six pairs plus EGL_NONE) gives len 12
        // and a 15-entry result. The old terminator slot at index 12 is overwritten and EGL_NONE
        // moves to index 14, so the input must end with EGL_NONE.
        int[] targetConfigSpec = new int[configSpec.length + 2];
        final int len = configSpec.length-1;
        System.arraycopy(configSpec, 0, targetConfigSpec, 0, len);
        targetConfigSpec[len] = EGL10.EGL_RENDERABLE_TYPE;
        targetConfigSpec[len + 1] = 4;
        targetConfigSpec[len + 2] = EGL10.EGL_NONE;
        return targetConfigSpec;
    }

    @Override
    public EGLConfig chooseConfig(final EGL10 egl, final EGLDisplay display) {
        int[] numConfig = new int[1];
        // The first call passes no array only to learn how many configs match, and the second call
        // fills an array of that size.
        if (!egl.eglChooseConfig(display, configSpec, null, 0, numConfig)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        int numConfigs = numConfig[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[numConfigs];
        if (!egl.eglChooseConfig(display, configSpec, configs, numConfigs, numConfig)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        EGLConfig config = findMatchingConfig(egl, display, configs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }

    /**
     * A failed query yields defaultValue; with 0 as the default, a config whose query fails passes
     * a requested size of 0 but fails any positive one.
     */
    public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
        final int[] tmpValue = new int[1];
        return egl.eglGetConfigAttrib(display, config, attribute, tmpValue) ? tmpValue[0] : defaultValue;
    }

    // First config with at least the requested depth/stencil and exactly the requested color sizes.
    public EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (final EGLConfig config : configs) {

            final int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            final int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            if ((d < depthSize) || (s < stencilSize)) {
                continue;
            }
            final int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
            final int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
            final int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
            final int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
            // Because color must match exactly, a default modern request of 8/8/8/0 skips an
            // 8/8/8/8 config, while extra depth such as 24 bits against 16 still passes.
            if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                return config;
            }
        }
        return null;
    }
}
