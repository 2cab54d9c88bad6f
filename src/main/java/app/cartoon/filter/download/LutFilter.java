/*
 * Blends the input image through a 3D lookup table loaded from the filter model's local file. The
 * constructor starts parsing in the background when the model has no cached data. On each draw,
 * onPreDraw checks that cache and uploads it once to a 3D texture on unit 3, then reports the
 * upload to the shader through uLoadFinished. Uniform locations come from onInit, and
 * onInitialized pushes the current percent and status once the program exists.
 */
package app.cartoon.filter.download;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

import app.imageedit.render.TextureHelper;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

public class LutFilter extends BaseGlFilter {
    public int filterInputTextureUniformB; // C
    public int filterInputPercentUniform;

    public int textureId;
    public boolean needsUpload;
    public float percent;

    public int filterInputLoadFinishedUniform;
    public int loadFinished;
    public  int statusLocation;
    public  int status;
    public FilterModel filterModel;
    public LutFilter(Context context, FilterModel model) {
        super(model.name, vertexShader(), ShaderSources.INSTANCE.getBlendFragment());
        textureId = -1;
        // The shader receives -1 as uLoadFinished until the table has been uploaded, then 1.
        loadFinished = -1;
        filterInputLoadFinishedUniform = -1;
        status = 0;
        statusLocation = -1;
        percent = 0.7f;
        needsUpload = true;
        filterModel = model;
        // LUT data not loaded yet: parse the LUT file in the background
        if(model.cacheData == null){
            Task.callInBackground(new Callable() {
                @Override
                public Object call() throws Exception {
                    // The parsed bytes are stored on the model itself, so later filters built from
                    // the same model skip parsing and upload the cached data directly.
                    filterModel.cacheData = LutParser.parseFile(new File(filterModel.localPath)).data;
                    return null;
                }
            });
        }
    }

    @Override
    public void onPreDraw() {
        // This also recreates the texture after onDestroy resets textureId to -1.
        if (textureId <= 0) {
            textureId = TextureHelper.createLutTexture();
        }
        GLES20.glActiveTexture(GLES30.GL_TEXTURE3);
        if (needsUpload) {
            // While the background parse is still running this is skipped and needsUpload stays
            // true, so the upload is retried on the next draw.
            if(filterModel.cacheData != null){
                TextureHelper.loadTextureData(this.textureId, filterModel.cacheData);
                needsUpload = false;
                loadFinished = 1;
            }
        }
        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, textureId);
        GLES30.glUniform1i(filterInputTextureUniformB, 3);
        GLES30.glUniform1i(filterInputLoadFinishedUniform, loadFinished);
        GLES30.glUniform1i(statusLocation, status);


    }

    @Override
    public void setPercent(float percent) {
        // Clamps to the range 0 to 1 before storing and uploading, so 1.3 becomes 1.0 and -0.2
        // becomes 0.0.
        if (percent < 0.0f) {
            percent = 0.0f;
        } else if (percent > 1.0f) {
            percent = 1.0f;
        }

        this.percent = percent;
        setFloat(filterInputPercentUniform, percent);
    }

    @Override
    public void onInit() {
        super.onInit();
        filterInputTextureUniformB = GLES30.glGetUniformLocation(getProgram(), "inputImageTextureC");
        filterInputPercentUniform = GLES30.glGetUniformLocation(getProgram(), "percent");
        filterInputLoadFinishedUniform = GLES30.glGetUniformLocation(getProgram(), "uLoadFinished");
        statusLocation = GLES30.glGetUniformLocation(getProgram(), "uStatus");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = -1;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends the stored percent, 0.7 by default, now that the uniform location from onInit
        // is valid.
        setPercent(percent);
        GLES30.glUniform1i(statusLocation, status);
    }

    /**
     * Passes vertex positions through unchanged and forwards the xy texture coordinate to the
     * fragment stage.
     */
    public static final String vertexShader(){
        return "#version 300 es\n" +
                "in vec4 position;\n" +
                "in vec4 inputTextureCoordinate;\n" +
                " \n" +
                "out vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";
    }

}
