/*
 * Wraps a compiled shader program that draws one texture through 3x3 affine position and texture
 * transforms, with alpha scaling. The constructor resolves attribute locations once the program
 * has no error, and uniform locations once it is linked. Caller-supplied extra uniforms are kept
 * only if the linked program reports a location for them. Setters only record state; draw(), also
 * reached through bind(), pushes that state to GL each call. The state is the texture, transforms,
 * alpha, an optional mask and the extra uniforms.
 */
package app.gl2;

import android.opengl.GLES20;
import app.gl.geometry.Matrix2D;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoadMoreAdapter implements ShaderProgram, AttributeSource {
    public final AdEventDispatcher program;
    /**
     * Location of the inputImageTexture sampler; stays -1 when the program is not linked.
     */
    public int inputBitmap;

    public int aPositionUnused;
    public int aTexCoordLocation;
    public int alphaLocation;
    public float alpha;
    public Matrix2D positionTransform;
    public int textureTransformLocation;
    public int positionTransformLocation;
    public Matrix2D textureTransform;
    /**
     * Texture id drawn by draw(); the initial -1 makes draw() do nothing until setTextureId
     * supplies a real id.
     */
    public int overlayBitmap;
    /**
     * Unit the main texture is bound to and the sampler is pointed at; it defaults to 1, apart
     * from the fixed unit 3 that draw() uses for the mask.
     */
    public int textureUnit = 1;

    /**
     * Extra uniforms keyed by name, holding only names the linked program resolved, so setUniform
     * and getAttributes never see names the shader lacks.
     */
    public Map<String, UniformValue> uniforms;

    @Override
    public final Map<String, UniformValue> getAttributes() {
        return this.uniforms;
    }

    public final AdEventDispatcher getProgram() {
        return this.program;
    }

    @Override
    public final int getAPositionLocation() {
        return this.aPositionUnused;
    }

    @Override
    public final int getATexCoordLocation() {
        return this.aTexCoordLocation;
    }

    /**
     * Both mask hooks return null here, so draw() skips the mask step; a subclass must override
     * both to a non-null value for a mask to be bound.
     */
    public Texture getMaskTexture() {
        return null;
    }

    public Integer getMaskLocation() {
        return null;
    }

    public int getTextureId() {
        return this.overlayBitmap;
    }

    @Override
    public void setUniform(Object value, String key) {
        UniformValue uniform = this.uniforms.get(key);
        if (uniform != null) {
            uniform.setValue(value);
        }
    }

    public float getAlpha() {
        return this.alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public Matrix2D getPositionTransform() {
        return this.positionTransform;
    }

    @Override
    public void setPositionTransform(Matrix2D matrix2D) {
        this.positionTransform = matrix2D;
    }

    public Matrix2D getTextureTransform() {
        return this.textureTransform;
    }

    @Override
    public void setTextureTransform(Matrix2D matrix2D) {
        this.textureTransform = matrix2D;
    }

    @Override
    public void setTextureId(int value) {
        this.overlayBitmap = value;
    }

    @Override
    public void setTextureUnit(int unit) {
        this.textureUnit = unit;
    }

    @Override
    public int positionLocation() {
        return getAPositionLocation();
    }

    @Override
    public int texCoordLocation() {
        return getATexCoordLocation();
    }

    @Override
    public void bind() {
        draw();
    }

    public LoadMoreAdapter(String vertexShader, String fragmentShader, Map<String, Object> attributes) {
        // Every uniform location starts at -1, so a failed compile or link leaves them at a value
        // draw() can recognise, as it does for alpha.
        this.positionTransformLocation = -1;
        this.textureTransformLocation = -1;
        this.inputBitmap = -1;
        this.alphaLocation = -1;
        this.overlayBitmap = -1;
        this.alpha = 1.0f;
        this.positionTransform = Matrix2D.IDENTITY;
        this.textureTransform = Matrix2D.IDENTITY;
        // Insertion order keeps extra uniforms in the caller's map order.
        this.uniforms = new LinkedHashMap<>();

        this.program = new AdEventDispatcher(vertexShader, fragmentShader);
        // Attribute lookups need a program without errors; uniform lookups further require
        // isLinked().
        if (!this.program.hasError()) {
            this.aPositionUnused = this.program.getAttribLocation("a_Position");
            this.aTexCoordLocation = this.program.getAttribLocation("a_TexCoord");

            if (this.program.isLinked()) {
                this.positionTransformLocation = this.program.getUniformLocation("u_PositionAffineTransform");
                this.textureTransformLocation = this.program.getUniformLocation("u_TextureAffineTransform");
                this.inputBitmap = this.program.getUniformLocation("inputImageTexture");
                this.alphaLocation = this.program.getUniformLocation("u_alpha");

                // Only keep extra uniforms that actually exist in the linked program
                if (attributes != null) {
                    for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                        String uniformName = entry.getKey();
                        Object uniformValue = entry.getValue();
                        int attributeLocation = this.program.getUniformLocation(uniformName);

                        if (attributeLocation >= 0) {
                            this.uniforms.put(uniformName, new UniformValue(attributeLocation, uniformValue));
                        }
                    }
                }
            }
        }
    }

    /**
     * Default-argument form: bit 1 substitutes the built-in vertex shader and bit 2 the built-in
     * fragment shader. Bit 4 drops the attribute map. The built-ins transform a_Position.xyz and
     * the texture coordinate by the two mat3 uniforms, and multiply the sampled alpha by u_alpha.
     */
    public LoadMoreAdapter(String vertexShader, String fragmentShader, Map attributes, int flags, DefaultConstructorMarker constructorMarker) {
        this((flags & 1) != 0 ? "\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                " : vertexShader, (flags & 2) != 0 ? "\n                uniform sampler2D inputImageTexture;\n                uniform lowp float u_alpha;\n\n                varying mediump vec2 textureCoordinate;\n\n                void main()\n                {\n                    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n                    gl_FragColor = vec4(base.rgb, base.a * u_alpha);\n                }\n                " : fragmentShader, (flags & 4) != 0 ? null : attributes);
    }

    public void draw() {
        // With no texture id set, nothing is bound or uploaded at all.
        if (getTextureId() != -1) {
            this.program.bind();
            // The unit offset and the value passed to glUniform1i must agree, or the sampler reads
            // a different unit from the one bound.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + this.textureUnit);
            GLES20.glBindTexture(3553, getTextureId());
            GLES20.glUniform1i(this.inputBitmap, this.textureUnit);

            Texture maskTexture = getMaskTexture();
            Integer maskLocation = getMaskLocation();
            // The mask is bound only when the texture and its location are both present.
            if (!(maskTexture == null || maskLocation == null)) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                GLES20.glBindTexture(3553, maskTexture.getId());
                GLES20.glUniform1i(maskLocation.intValue(), 3);
            }

            // Both matrices are uploaded on every draw as fresh float buffers built from the
            // current Matrix2D values. The identity is used unless a setter replaced it.
            GLES20.glUniformMatrix3fv(this.positionTransformLocation, 1, false, BufferFactory.INSTANCE.createFloatBuffer(getPositionTransform().toArray()));
            GLES20.glUniformMatrix3fv(this.textureTransformLocation, 1, false, BufferFactory.INSTANCE.createFloatBuffer(getTextureTransform().toArray()));

            // u_alpha is optional: a shader without it keeps -1 here and the upload is skipped.
            if (this.alphaLocation != -1) {
                GLES20.glUniform1f(this.alphaLocation, getAlpha());
            }

            // Extra uniforms are applied last, while this program is still bound.
            UniformUtil.applyUniforms(this);
        }
    }
}
