/*
 * Wraps a framebuffer bind as a no-argument Kotlin function so it can be handed to runOnDraw, as
 * GlFilterBase.onDraw does for a positive FBO id.
 */
package app.filter.effects;

import android.opengl.GLES31;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindFramebufferAction extends Lambda implements Function0 {
    public final int framebuffer;

    @Override
    public Object invoke() {
        doInvoke();
        return Unit.INSTANCE;
    }

    public final void doInvoke() {
        GLES31.glBindFramebuffer(36160, this.framebuffer);
    }

    public BindFramebufferAction(int i) {
        super(0);
        this.framebuffer = i;
    }
}
