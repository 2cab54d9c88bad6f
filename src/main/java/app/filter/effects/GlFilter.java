/*
 * Draws a single quad with a shader program fetched from a ShaderManager, either into a
 * framebuffer given by id or into whatever framebuffer is current, and gives subclasses hooks for
 * their own uniforms. onInitialize runs a fixed chain: it looks up the program id first, then
 * queries attribute and uniform locations against that id, then fills the vertex and index buffers
 * from the corner points and indices. onDraw binds the program and enables blending. It then sends
 * the flip uniforms and the subclass uniforms, rebuilds the vertices when flagged, and draws six
 * indices as two triangles before undoing that state. Most GL calls are followed by an error check
 * whose message carries a numeric step label. Static helpers taking a mask and a marker fill in
 * default messages, and a tail of one-line aliases forwards to the core members.
 */
package app.filter.effects;

import android.opengl.GLES31;
import android.util.Log;

import app.gl.filter.shader.ShaderManager;
import app.core.render.texture.GlDebug;
import app.core.render.texture.QuadCorners;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class GlFilter extends ShaderNode {
	/**
	 * Read once at construction from the runtime class, so a subclass logs under its own class
	 * name rather than GlFilter.
	 */
	public String simpleName = getClass().getSimpleName();
	/**
	 * Used as the Log tag and as the first word of every error-check message built in check.
	 */
	public String tag = "korvan";
	@Override
	public void onInitialize(ShaderManager shaderManager) {
		super.onInitialize(shaderManager);
		onCreate();
		onPrepare();
		// Must run before the location lookups below, because attribLocation and uniformLocation
		// query against the program id stored here; when the manager has no program, those lookups
		// run against -2.
		setupProgram(shaderManager);
		initAttribLocations();
		setFlipLocations();
		onInit();
		// Runs last, so corner points or indices changed by an onPrepare or onInit override are
		// what end up in the buffers.
		initBuffers();
	}
	public void onCreate() {
		initTexture();
	}
	public void onPrepare() {

	}
	@Override
	public void update(float v) {

	}

	public void initAttribLocations() {
	    this.positionLocation = attribLocation("aPosition");
	}
	public String inputName = "NoInput";
	/**
	 * Key that setupProgram looks up in the ShaderManager status map; it goes through getTypeName,
	 * so it yields inputName, "NoInput" unless that field is changed.
	 */
	public String getInputName() {
	   return getTypeName();
	}
	/**
	 * Starts at -1 and becomes -2 when the manager has no program or after reset; only ids above 0
	 * mark the shader ready.
	 */
	public int programId = -1;
	public int getProgramId() {
		return programId;
	}
	public void setProgramId(int programId) {
		this.programId = programId;
	}
	/**
	 * When true, the next onDraw rebuilds the vertex buffer from the corner points and then clears
	 * the flag.
	 */
	public boolean needsUpload;
	public boolean isNeedsUpload() {
		return this.needsUpload;
	}

	public void setNeedsUpload(boolean needsUpload) {
		this.needsUpload = needsUpload;
	}
	/**
	 * Holds the name and location of one uniform; bindUniformLocation fills in the location from
	 * the name once a program id is set.
	 */
	public static class BrightnessFilter {
		public String name;
		public int location;
		public BrightnessFilter(String fName, int loc) {
			this.name = fName;
			this.location = loc;
		}
		public final String getName() {
			return this.name;
		}

		public final void setLocation(int location) {
			this.location = location;
		}

		public final int getLocation() {
			return this.location;
		}
	}
	/**
	 * Integer uniform value that applyIntUniform sends to its stored location.
	 */
	public static final class IntUniform extends BrightnessFilter {
		public int intValue;

		public final void setIntValue(int intValue) {
			this.intValue = intValue;
		}

		public final int getIntValue() {
			return this.intValue;
		}

		public final void setValue(int value) {
			setIntValue(value);
		}

		public IntUniform(String iName, int iLoc, int iValue) {
			super(iName, iLoc);
			this.intValue = iValue;
		}
	}
	/**
	 * Float uniform value that applyFloatUniform sends to its stored location.
	 */
	public static final class FloatUniform extends BrightnessFilter {
		public float floatValue;

		public final void setFloatValue(float floatValue) {
			this.floatValue = floatValue;
		}

		public final float getFloatValue() {
			return this.floatValue;
		}

		public final void setValue(float value) {
			setFloatValue(value);
		}

		public FloatUniform(String iName, int iLoc, float iValue) {
			super(iName, iLoc);
			this.floatValue = iValue;
		}
	}
	/**
	 * 12 bytes hold 6 shorts, which fits the two-triangle index list; initBuffers replaces this
	 * buffer with one sized from getIndices.
	 */
	public ShortBuffer indexBuffer = ByteBuffer.allocateDirect(12).order(ByteOrder.nativeOrder()).asShortBuffer();
	/**
	 * 32 bytes hold 8 floats, an x and y for each of four corners, matching the 2-component,
	 * 8-byte-stride attribute set in setVA2fP.
	 */
	public FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}
	public void setVertexBuffer(FloatBuffer buffer) {
		vertexBuffer = buffer;
	}
	/**
	 * The vertex buffer has a fixed capacity of 32 bytes, so the corner array must hold at most 8
	 * floats or put throws BufferOverflowException. Each buffer is rewound to position 0 because
	 * GL reads from the buffer's current position.
	 */
	public void initBuffers() {
		this.setVertexBuffer(ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer());
		this.getVertexBuffer().put(this.getCornerPoints().toFloatArray());
		this.getVertexBuffer().position(0);
		// Sized from the index array, so the default 6 entries times 2 bytes gives 12, and an
		// override of getIndices gets a buffer that fits.
		this.setIndexBuffer(ByteBuffer.allocateDirect(this.getIndices().length * 2).order(ByteOrder.nativeOrder()).asShortBuffer());
		this.getIndexBuffer().put(this.getIndices()).position(0);
	}
	/**
	 * Two triangles, 0-1-2 and 1-2-3, share the 1-2 edge and together cover the quad formed by the
	 * four corners; onDraw draws exactly 6 indices.
	 */
	public short[] indices = new short[]{(short)0, (short)1, (short)2, (short)1, (short)2, (short)3};
	public short[] getIndices() {
		return this.indices;
	}
	public ShortBuffer getIndexBuffer() {
		return indexBuffer;
	}
	public void setIndexBuffer(ShortBuffer buffer) {
		indexBuffer = buffer;
	}
	// vertex
	public int leftRightFlipLocation = -1;
	public int upDownFlipLocation = -1;
	// all four corners take their default values
	public QuadCorners cornerPoints = new QuadCorners(null, null, null, null, 15, null);
	/**
	 * Kept apart from cornerPoints: the draw path here reads only cornerPoints, while this value
	 * is returned by getCorners and its aliases.
	 */
	public QuadCorners mappedCorners = new QuadCorners(null, null, null, null, 15, null);
	/**
	 * Sets uUpDownFlip in applyUniforms (1 when true, -1 when false); onDraw here does not test it
	 * before drawing.
	 */
	public boolean enabled = true;
	public int positionLocation = -1;
	public int getUpDownFlipLocation() {
		return this.upDownFlipLocation;
	}
	public void setUpDownFlipLocation(int location) {
		this.upDownFlipLocation = location;
	}
	public int getLeftRightFlipLocation() {
		return this.leftRightFlipLocation;
	}
	public void setLeftRightFlipLocation(int location) {
		this.leftRightFlipLocation = location;
	}
	public QuadCorners getCornerPoints() {
		return this.cornerPoints;
	}

	public void setCornerPoints(QuadCorners value) {
		// Stores the result of copy() instead of the caller's object and rebuilds the vertex
		// buffer at once, so needsUpload does not need to be set; the same 8-float limit as
		// initBuffers applies.
		QuadCorners corners = value.copy();
		this.cornerPoints = corners;
		this.setVertexBuffer(ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer());
		this.getVertexBuffer().put(corners.toFloatArray()).position(0);
	}
	public QuadCorners getMappedCorners() {
		return this.mappedCorners;
	}
	public void setMappedCorners(QuadCorners corners) {
		this.mappedCorners = corners;
	}

	public boolean isEnabled() {
		return this.enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public int getPositionLocation() {
		return this.positionLocation;
	}
	public void setPositionLocation(int location) {
		this.positionLocation = location;
	}
	/**
	 * Sets uLeftRightFlip in applyUniforms: 1 when true, -1 when false.
	 */
	public boolean logChecks;

	public boolean isLogChecks() {
		return this.logChecks;
	}
	public void setLogChecks(boolean logChecks) {
		this.logChecks = logChecks;
	}
	/**
	 * Runs after setupProgram; a location stays -1 when the program lacks that uniform, and setU1i
	 * then skips the upload.
	 */
	public void setFlipLocations() {
	    setUpDownFlipLocation(uniformLocation("uUpDownFlip"));
		setLeftRightFlipLocation(uniformLocation("uLeftRightFlip"));
	}
	/**
	 * Flip values are sent as +1 or -1, for example enabled true with logChecks false gives
	 * uUpDownFlip = 1 and uLeftRightFlip = -1; mask 4 replaces the null message with "1i".
	 * onDraw() then chains to uploadUniforms and onPreDraw while the program is still bound.
	 */
	public void applyUniforms() {
		setU1i(this, getUpDownFlipLocation(), isEnabled() ? 1 : -1, null, 4, null);
		setU1i(this, getLeftRightFlipLocation(), isLogChecks() ? 1 : -1, null, 4, null);
		onDraw();
	}
	/**
	 * Unlike initBuffers, this sizes the buffer from the array at 4 bytes per float, so any number
	 * of corner values fits.
	 */
	public void uploadVertices() {
		float[] vertices = this.getCornerPoints().toFloatArray();
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		this.setVertexBuffer(byteBuffer.asFloatBuffer());
		FloatBuffer buffer = this.getVertexBuffer();
		if (buffer != null) {
			buffer.put(vertices);
		}

		buffer = this.getVertexBuffer();
		if (buffer != null) {
			buffer.position(0);
		}
	}
	/**
	 * A negative location means the attribute is absent, so nothing is sent. Each vertex is two
	 * floats with an 8-byte stride (2 x 4 bytes); when enabling, the check message gets an "En"
	 * suffix, for example "2fPEn".
	 */
	public final void setVA2fP(boolean iEnable, int iLoc, Buffer iData, final String message) {
		if (iLoc < 0) {
			return;
		}
		if (iEnable) {
			GLES31.glEnableVertexAttribArray(iLoc);
			check(this, message + "En", false, 2, null);
		}
		GLES31.glVertexAttribPointer(
				iLoc, 2, GLES31.GL_FLOAT, false, 8, iData);
		check(this, message, false, 2, null);
	}
	// default-argument helper: mask bit 8 selects the default message
	public static void setVA2fP(GlFilter iShader, boolean iEnable, int iLoc, Buffer iData, String message, int iFlag, Object marker) {
		// The marker must be null or this throws; onDraw passes flag 8 with a null message, so its
		// checks read "2fP".
		if (marker != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setVA2fP");
		}
		if ((iFlag & 8) != 0) {
			message = "2fP";
		}
		iShader.setVA2fP(iEnable, iLoc, iData, message);
	}
	public int getHeight() {
		return this.height;
	}
	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	public int height;
	public int width;
	public void checkStep(int iStep) {
		// The step number becomes the last word of the error message, for example "36" after the
		// attribute setup in onDraw.
		check(this, String.valueOf(iStep), false, 2, null);
	}
	/**
	 * check glError
	 * @param step cur filter step
	 */
	public void check(String step, boolean isNeedLog) {
		// The message is the tag, the full class name, the shader name and the step, separated by
		// spaces.
		String message = this.getTag() + " " + this.getClass().getName() + " " + this.getShaderName() + " " + step;
		GlDebug.checkGlError(message, isNeedLog);
	}
	public static void check(GlFilter shader, String step, boolean isNeedLog, int mask, Object marker) {
		if (marker != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: check");
		}
		// Mask bit 2 forces isNeedLog to false; every call in this class that goes through this
		// helper passes mask 2.
		if ((mask & 2) != 0) {
			isNeedLog = false;
		}
		shader.check(step, isNeedLog);
	}
	/**
	 * Runs the GL lambda, then checks for errors under the given step, for example 111 for the
	 * framebuffer bind in onDraw.
	 */
	public void runGl(Function0<Unit> glFun, int step) {
		glFun.invoke();
		this.checkStep(step);
	}
	public boolean shaderReady;
	public void setShaderReady(boolean shaderReady) {
		this.shaderReady = shaderReady;
	}
	public boolean isShaderReady() {
		return this.shaderReady;
	}
	@Override
	public void onSizeChanged(int iWidth, int iHeight) {
		this.setWidth(iWidth);
		this.setHeight(iHeight);
	}
	public void reset() {
		// With -2 and shaderReady false, a later onDraw skips drawing and, in debug, logs that the
		// shader is not ok.
		this.setProgramId(-2);
		this.setShaderReady(false);
	}
	@Override
	public void release() {
		if (isDebug()) {
			Log.d(getTag(), getTag() + " " + getSimpleName() + " " + getShaderName());
		}
		// reset comes first, so the node already counts as not ready while onRelease and
		// onReleaseBuffers run; super.release runs last.
		reset();
		onRelease();
		onReleaseBuffers();
		super.release();
	}
	public void onRelease() {
		destroy();
	}
	public void onReleaseBuffers() {
	}
	@Override
	public void onDraw(int[] inputTexID, int fboID, int texID) {
		// Only positive ids are bound; 0 or less leaves the current framebuffer in place.
		if (fboID > 0) {
			this.runGl(() -> {
				GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, fboID);
				return Unit.INSTANCE;
			}, 111);
		}
		// A node that is not ready draws nothing and, in debug, only logs an error.
		if (!this.isShaderReady()) {
			if (this.isDebug()) {
				String logTag = this.getTag();
				String logMessage = this.getTag() + " " + this.getClass().getName() + " shader is not ok";
				Log.e(logTag, logMessage);
			}
		} else {
			runGl(() -> {
				GLES31.glUseProgram(getProgramId());
				return Unit.INSTANCE;
			}, 16);
			// Blending adds the source as is and scales the destination by one minus source alpha,
			// which is premultiplied-alpha compositing.
			GLES31.glEnable(GLES31.GL_BLEND);
			checkStep(28);
			GLES31.glBlendFunc(GLES31.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
			checkStep(30);
			// Runs after glUseProgram because glUniform calls write to the program currently in
			// use.
			applyUniforms();
			if (isNeedsUpload()) {
				uploadVertices();
				setNeedsUpload(false);
			}
			setVA2fP(this, true, this.getPositionLocation(), this.getVertexBuffer(), null, 8, null);
			checkStep(36);
			// Draws 6 unsigned-short indices from the index buffer, the two triangles of the quad.
			GLES31.glDrawElements(GLES31.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, this.getIndexBuffer());
			checkStep(39);
			// State is undone step by step, so the next node starts with the attribute disabled,
			// blending off, no program bound and, if a framebuffer was bound here, framebuffer 0.
			GLES31.glDisableVertexAttribArray(this.getPositionLocation());
			checkStep(50);
			GLES31.glDisable(GLES31.GL_BLEND);
			checkStep(55);
			GLES31.glUseProgram(0);
			checkStep(65);
			if (fboID > 0) {
				GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
				checkStep(66);
			}
		}
	}
	public String getSimpleName() {
		return this.simpleName;
	}
	public String getTag() {
		return this.tag;
	}
	public final int getUniformLocation(int iShader, String iName) {
		// glGetUniformLocation returns -1 for a name that is not an active uniform; the value is
		// returned either way, and the setters skip negative locations.
		int location = GLES31.glGetUniformLocation(iShader, iName);
		// Debug builds also check for GL errors under the uniform's name and log any negative
		// location together with the program id.
		if (this.isDebug()) {
			this.check(iName, false);
			if (location < 0) {
				Log.e(
						this.getTag(), this.getTag() +
								" " +
								this.getSimpleName() +
								" ULoc " +
								iName +
								" = " +
								location +
								", shader = " +
								iShader
				);
			}
		}
		return location;
	}
	public final int uniformLocation(String name) {
		return this.getUniformLocation(this.getProgramId(), name);
	}
	public final void bindUniformLocation(BrightnessFilter uniform) {
		// The lookup uses the current program id, so this must run after setupProgram.
		uniform.setLocation(this.getUniformLocation(this.getProgramId(), uniform.getName()));
	}
	public final void applyFloatUniform(FloatUniform uniform) {
		this.setU1f(uniform.getLocation(), uniform.getFloatValue(), uniform.getName());
	}
	public final void applyIntUniform(IntUniform uniform) {
		this.setU1i(uniform.getLocation(), uniform.getIntValue(), uniform.getName());
	}
	public final int getAttribLocation(int iShader, String iName) {
		// Same rules as getUniformLocation: -1 means no active attribute, and the debug log omits
		// the program id.
		int location = GLES31.glGetAttribLocation(iShader, iName);
		if (this.isDebug()) {
			this.check(iName, false);
			if (location < 0) {
				Log.e(
						this.getTag(),
						this.getTag() + " " + this.getSimpleName() + " ALoc " + iName + " = " + location
				);
			}
		}
		return location;
	}
	public final int attribLocation(String iName) {
		return this.getAttribLocation(this.getProgramId(), iName);
	}
	public void setupProgram(ShaderManager shaderManager) {
		Integer program = (Integer) shaderManager.getStatusMap().get(this.getInputName());
		// A missing key gives -2, so the ready flag below stays false.
		int programId = program != null ? program.intValue() : -2;
		this.setProgramId(programId);
		if (this.isDebug()) {
			String status = this.getProgramId() > 0 ? "ok" : "not ok";
			Log.w(this.getTag(), this.getTag() + " " + this.getSimpleName() + " shader program: " + this.getProgramId() + ", " + status);
		}
		this.setShaderReady(this.getProgramId() > 0);
	}
	public final void setU1f(int location, int value, String message) {
		// The int value is widened to float, for example 3 is sent as 3.0f.
		this.setU1f(location, (float)value, message);
	}
	public final void setU1f(int location, double value, String message) {
		this.setU1f(location, (float)value, message);
	}
	public final void setU1f(int loc, float iValue, final String method) {
		if (loc < 0) {
			return;
		}
		GLES31.glUniform1f(loc, iValue);
		check(this, method, false, 2, null);
	}
	public final void setU1i(int location, int value, String message) {
		// Unlike setU1f, the error check still runs when the location is negative and nothing was
		// uploaded.
		if (location >= 0) {
			GLES31.glUniform1i(location, value);
		}
		check(this, message, false, 2, null);
	}
	public final void setU1iWithStep(int location, int value, int step) {
		this.setU1i(location, value, String.valueOf(step));
	}
	public static void setU1f(GlFilter shader, int location, float value, String message, int mask, Object marker) {
		if (marker != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1f");
		}
		// Mask bit 4 swaps in the default message "1f"; a non-null marker throws before anything
		// is sent.
		if ((mask & 4) != 0) {
			message = "1f";
		}
		shader.setU1f(location, value, message);
	}
	public static void setU1f(GlFilter shader, int location, int value, String message, int mask, Object marker) {
		if (marker != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1f");
		}
		if ((mask & 4) != 0) {
			message = "1f";
		}
		shader.setU1f(location, value, message);
	}
	public static void setU1f(GlFilter shader, int location, double value, String message, int mask, Object marker) {
		if (marker != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1f");
		}
		if ((mask & 4) != 0) {
			message = "1f";
		}
		shader.setU1f(location, value, message);
	}
	public static void setU1i(GlFilter shader, int location, int value, String message, int mask, Object marker) {
		if (marker != null) {
			throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setU1i");
		}
		if ((mask & 4) != 0) {
			message = "1i";
		}
		shader.setU1i(location, value, message);
	}
	// the members above under the names the filters call
	public String getTypeName() {
		// Source of getInputName, so it decides which program setupProgram picks.
		return this.inputName;
	}
	public String getName() {
		return getSimpleName();
	}
	public String getIdentifier() {
		return getShaderName();
	}
	public String getLogTag() {
		return getTag();
	}
	public String getDisplayName() {
		return getName();
	}
	/* per-filter uniforms, set on every draw */
	public void onDraw() {
		// Chain onDraw, then uploadUniforms, then onPreDraw; an override that does not call super
		// cuts off the links after it.
		uploadUniforms();
	}
	public void uploadUniforms() {
		onPreDraw();
	}
	public void onPreDraw() {
	}
	public void initTexture() {
	}
	public void onInit() {
		// Runs after the program and the position and flip lookups, so onInitHandles overrides can
		// query their own locations.
		findUniformLocations();
	}
	public void findUniformLocations() {
		onInitHandles();
	}
	public void onInitHandles() {
	}
	public void destroy() {
	}
	public final int getUniformLocation(String name) {
		return uniformLocation(name);
	}
	public final int getAttribLocation(String name) {
		return attribLocation(name);
	}
	public void runOnDraw(Function0<Unit> glFun, int step) {
		runGl(glFun, step);
	}
	public boolean isProgramValid() {
		return isShaderReady();
	}
	public int getProgram() {
		return getProgramId();
	}
	public void checkGlError(int step) {
		checkStep(step);
	}
	public final void setUniform1i(int location, int value, int step) {
		setU1iWithStep(location, value, step);
	}
	public final void setVertexAttribArray(boolean enable, int location, Buffer data, String message) {
		setVA2fP(enable, location, data, message);
	}
	public static void setFloatUniform$default(GlFilter shader, int location, float value, String message, int mask, Object marker) {
		// Forwards mask and marker unchanged, so mask 4 still swaps in "1f" and a non-null marker
		// still throws.
		setU1f(shader, location, value, message, mask, marker);
	}
	public static void setHueUniform(GlFilter shader, int location, double value, String message, int mask, Object marker) {
		// Takes the double overload, which narrows the value to float before it is sent.
		setU1f(shader, location, value, message, mask, marker);
	}
	public static void setSizeUniform$default(GlFilter shader, int location, int value, String message, int mask, Object marker) {
		// The int value goes through the int setU1f overload and is sent as a float uniform.
		setU1f(shader, location, value, message, mask, marker);
	}
	public static void setIntUniform$default(GlFilter shader, int location, int value, String message, int mask, Object marker) {
		// Mask 4 gives the message "1i"; the value is sent with glUniform1i only when the location
		// is not negative.
		setU1i(shader, location, value, message, mask, marker);
	}
	public void bindAttributes() {
		onInitAttributes();
	}
	public void onInitAttributes() {
	}
	public void prepareBuffers() {
	}
	public void onDestroy() {
	}
	public int getPositionAttrib() {
		return this.positionLocation;
	}
	public boolean isDebugEnabled() {
		return isDebug();
	}
	public void logFlagStep(String step, boolean isNeedLog) {
		check(step, isNeedLog);
	}
	public String getClassName() {
		return getSimpleName();
	}
	public String getEffectName() {
		return getName();
	}
	/* the quad the effect works in (mapped corners) */
	public QuadCorners getCorners() {
		// Returns mappedCorners, not the cornerPoints that feed the vertex buffer.
		return getMappedCorners();
	}
	public QuadCorners getRenderer() {
		return getMappedCorners();
	}
	public QuadCorners getCoordinateMapper() {
		return getMappedCorners();
	}
	public static void setFloatUniform(GlFilter shader, int location, float value, String message, int mask, Object marker) {
		setU1f(shader, location, value, message, mask, marker);
	}
	public static void setIntUniform(GlFilter shader, int location, int value, String message, int mask, Object marker) {
		setU1i(shader, location, value, message, mask, marker);
	}
	public static void setIntUniformValue(GlFilter shader, int location, int value, String message, int mask, Object marker) {
		setU1i(shader, location, value, message, mask, marker);
	}
	public int getShaderId() {
		// Same value as getProgramId, so -1 or -2 when no usable program is set.
		return getProgramId();
	}
	public void setShaderId(int programId) {
		setProgramId(programId);
	}
	public void setShaderValid(boolean valid) {
		// Sets only the ready flag; the program id is left as it is.
		setShaderReady(valid);
	}
}
