package imagefilter.gl.core.filter;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import imagefilter.gl.core.output.TextureSource;

/** A filter of several inputs: it draws once each of its input sources has handed it a texture. */
public class MultiInputFilter extends BasicFilter {
    public final int inputCount;
    public final List<TextureSource> inputFilters = new ArrayList<>();
    public final int[] textures;
    public final boolean[] received;
    public final int[] textureLocations;

    public MultiInputFilter(int inputCount) {
        this.inputCount = inputCount;
        textures = new int[inputCount];
        received = new boolean[inputCount];
        textureLocations = new int[inputCount];
    }

    /** The source whose texture is input {@code location} (u_Texture0, u_Texture1...). */
    public void setInputLocation(TextureSource source, int location) {
        Collections.replaceAll(inputFilters, source, null);
        while (inputFilters.size() <= location) {
            inputFilters.add(null);
        }
        inputFilters.set(location, source);
    }

    public void clearInputFilters() {
        inputFilters.clear();
    }

    @Override
    public void initUniforms() {
        super.initUniforms();
        for (int i = 0; i < inputCount; i++) {
            textureLocations[i] = GLES20.glGetUniformLocation(programId, "u_Texture" + i);
        }
    }

    @Override
    public void applyUniforms() {
        for (int i = 0; i < inputCount; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(textureLocations[i], i);
        }
    }

    @Override
    public void newTextureReady(int texId, TextureSource source, boolean clearBackground) {
        int location = inputFilters.indexOf(source);
        if (location < 0 || location >= inputCount) {
            return;
        }
        textures[location] = texId;
        received[location] = true;
        if (location == 0 && (width == 0 || height == 0)) {
            width = source.getWidth();
            height = source.getHeight();
        }
        for (boolean has : received) {
            if (!has) {
                return;
            }
        }
        java.util.Arrays.fill(received, false);
        texture = textures[0];
        onDrawFrame(clearBackground);
    }
}
