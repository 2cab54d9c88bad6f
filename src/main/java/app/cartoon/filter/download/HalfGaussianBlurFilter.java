/*
 * A GL filter pass that pairs a pass-through vertex shader with a blur fragment shader and feeds
 * it uniforms. onInit looks up the uniform locations in the program. onInitialized then pushes the
 * stored percent, and onDrawArraysPre re-uploads the blur flag, output size, direction and blur
 * size before every draw. The public fields can be changed between draws and take effect at the
 * next draw, except percent, which reaches the shader only through setPercent.
 */
package app.cartoon.filter.download;

import android.content.Context;
import android.opengl.GLES20;

import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

public class HalfGaussianBlurFilter extends BaseGlFilter {
	public float percent = 0.7F;
	public int percentHandle;
	public int needBlur = -1;
	public int needBlurHandle = -1;
	public int frameWidthHandle;
	public int frameHeightHandle;
	public int isVerticalBlur = 0;
	public int isVerticalBlurHandle = -1;
	public float blurSize = 1.0F;
	public int blurSizeHandle = -1;

	public HalfGaussianBlurFilter(Context context) {
		super("HalfGaussianBlur", getVertexShader(),
				ShaderSources.INSTANCE.getHalfGaussianBlurFragment());
	}

	@Override
	public void onDrawArraysPre() {
		// Handles that still hold -1 have their uploads ignored by OpenGL, so a draw before onInit
		// sets nothing for them.
		GLES20.glUniform1i(this.needBlurHandle, this.needBlur);
		// Width and height are read from the base class output size at each draw, so a resize
		// needs no extra upload here.
		GLES20.glUniform1i(this.frameWidthHandle, this.outputWidth);
		GLES20.glUniform1i(this.frameHeightHandle, this.outputHeight);
		GLES20.glUniform1i(this.isVerticalBlurHandle, this.isVerticalBlur);
		GLES20.glUniform1f(this.blurSizeHandle, this.blurSize);
	}

	// Clamps the value to [0, 1] before uploading it
	@Override
	public void setPercent(float value) {
		// For example, 1.4 becomes 1.0 and -0.2 becomes 0.0. The clamped value is stored in
		// percent so that onInitialized can resend it.
		float clamped;
		if (value < 0.0F) {
			clamped = 0.0F;
		} else {
			clamped = value;
			if (value > 1.0F) {
				clamped = 1.0F;
			}
		}

		this.percent = clamped;
		setFloat(this.percentHandle, this.percent);
	}

	@Override
	public void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
	}

	@Override
	public void onInit() {
		super.onInit();
		// The names must match the fragment shader's uniforms; otherwise the location is -1 and
		// later uploads are dropped.
		this.percentHandle = GLES20.glGetUniformLocation(this.getProgram(),
				"uPercent");
		this.needBlurHandle = GLES20.glGetUniformLocation(this.getProgram(),
				"uNeedBlur");
		this.frameWidthHandle = GLES20.glGetUniformLocation(this.getProgram(),
				"uFrameWidth");
		this.frameHeightHandle = GLES20.glGetUniformLocation(this.getProgram(),
				"uFrameHeight");
		this.isVerticalBlurHandle = GLES20.glGetUniformLocation(
				this.getProgram(), "uIsVerticalBlur");
		this.blurSizeHandle = GLES20.glGetUniformLocation(this.getProgram(),
				"uBlurSize");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		// Uploads the stored percent once the handle exists, so the default 0.7 or any earlier
		// value reaches the shader.
		this.setPercent(this.percent);
	}

	public static final String getVertexShader() {
		return "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
	}

}
