/*
 * Applies a 3D colour lookup table to an input image. setLutData derives the cube edge length from
 * raw RGB bytes, copies them into a direct buffer and marks the filter dirty. onDraw binds the
 * input on unit 0 and a 3D texture on unit 1, uploads the buffer through uploadLut only while
 * dirty, and draws a quad. The LUT texture is created in onInit, so onInit must run before onDraw
 * relies on lutTexId. The fields dirty, lutBuffer and lutSize carry the data from the setter to
 * the next draw.
 */
package app.filter.effects;

import android.opengl.GLES31;
import android.util.Log;

import app.core.render.texture.GlTextureUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Lut3DFilter extends GlFilterBase {

   public int lutTexId;
   public String tag;
   public String name;
   /**
    * Strength sent to uIntensity on every onPreDraw; defaults to 1.
    */
   public float intensity;
   public int intensityHandle;
   public ByteBuffer lutBuffer;
   public byte[] lutData;
   /**
    * True while lutBuffer holds bytes that have not yet been uploaded; it starts true and is
    * cleared only after a glTexImage3D call.
    */
   public boolean dirty;
   /**
    * Edge length of the cube; it is 8 until setLutData computes one from the data.
    */
   public int lutSize;

    public Lut3DFilter() {
        super();
        tag =  Lut3DFilter.class.getSimpleName();
        name = "LUT3D";
        this.intensity = 1;
        this.intensityHandle = -1;
        this.lutSize = 8;
        this.lutTexId = -1;
        this.dirty = true;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public void onInit() {

        super.onInit();
        // lutTexId starts at -1, so the 3D texture is created on the first init only and reused on
        // later calls.
        if (getLutTexId() < 0) {
            setLutTexId(GlTextureUtils.INSTANCE.createTexture3D());
            if (isInitialized())
                Log.d(getClassName(), getClassName() + " " + getTag() + "  + " + getFilterId() + " initTexture mTexID1: " + getLutTexId());

        }
    }

    public int  getLutTexId()
    {
        return this.lutTexId;
    }

    public void setLutTexId(int mTexID1) {
        this.lutTexId = mTexID1;
    }

    @Override
    public void onInitHandles() {
        setTexture0Slot(this.getUniformLocation( "uTexture0"));
        setTexture1Slot(this.getUniformLocation( "uTexture1") );
        this.intensityHandle = this.getUniformLocation( "uIntensity");
    }

    @Override
    public void onPreDraw() {
        super.onPreDraw();
        GlUtilsKt.setFloat(this,  this.intensityHandle, this.intensity, null, 4, null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onInitAttributes()
    {
        super.onInitAttributes();
        setTextureCoord1Slot(this.getAttribLocation("aTextureCoord1"));
    }
    public void setTexture1Slot(int i) {

    }

    public  void setTextureCoord1Slot(int i) {


    }

    @Override
    public void onDraw(int[] inputTexID, int mFramebufferId, int resultTexId) {
        // A framebuffer id of 0 or less leaves the current target bound, so the quad draws to
        // whatever is already bound.
        if (mFramebufferId > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, mFramebufferId);


        }

        if (!this.isReady() )
            return;
        GLES31.glUseProgram(this.getProgramHandle());


        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "16", false, 2, null);
        // Blending is switched on for this draw only and switched off again after glDrawElements.
        GLES31.glEnable(3042);
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "28", false, 2, null);
        GLES31.glBlendFunc(1, 771);
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "30", false, 2, null);
        GLES31.glActiveTexture(33984);
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "200", false, 2, null);
        // An input id of 0 or less falls back to the base class's default texture.
        GLES31.glBindTexture(3553, inputTexID[0] > 0? inputTexID[0]: this.getDefaultTexId());
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "201", false, 2, null);
        this.bindTextureUniform( this.getUniformLocation( "uTexture0"), 0, 202);
        GLES31.glActiveTexture(33985);
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "200", false, 2, null);
        // A second input id, when given, replaces the filter's own LUT texture, and uploadLut then
        // writes the pending LUT into that caller's texture.
        int textureToBind = inputTexID.length >= 2 ? inputTexID[1] : this.getLutTexId();


        GLES31.glBindTexture(32879, textureToBind);
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "201", false, 2, null);
        this.bindTextureUniform( this.getUniformLocation( "uTexture1"), 1, 202);


        // Must come after the bind above, because glTexImage3D writes to whatever 3D texture is
        // bound on the active unit.
        this.uploadLut(textureToBind);

        GlUtilsKt.setInt(this, this.getUniformLocation("uLoadFinished"), 1, null, 4, null);
        GlUtilsKt.setInt(this, this.getUniformLocation("uStatus"), 0, null, 4, null);
        // Runs while this program is in use, so the intensity uniform is set on this program.
        this.onPreDraw();
        setAttributePointer(true, this.getPositionLocation(), this.getPositionFlag(), "36");
        setAttributePointer(true, this.getTexCoordLocation(), getTexCoordFlag(), "380");
        // Six indices draw the quad as two triangles.
        GLES31.glDrawElements(4, 6, 5123, this.getIndicesBuffer());
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "39", false, 2, null);
        // Attributes, blending, the texture and the program are unbound so that later filters do
        // not inherit this pass's bindings.
        GLES31.glDisableVertexAttribArray(this.getPositionLocation());
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "50", false, 2, null);
        GLES31.glDisableVertexAttribArray(this.getTexCoordLocation());
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "51", false, 2, null);
        GLES31.glDisable(3042);
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "55", false, 2, null);
        GLES31.glBindTexture(3553, 0);
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "60", false, 2, null);
        GLES31.glUseProgram(0);
        GlUtilsKt.checkpoint(this, this.getClassName() + this.getTag() + this.getFilterId() + "65", false, 2, null);
        if (mFramebufferId > 0) {
            GLES31.glBindFramebuffer(36160, 0);
        }


    }

    public int  getLutSize()
    {
        return this.lutSize;
    }

    public void  setLutSize(int iSize)
    {
        this.lutSize = iSize;
    }

    /**
     * Keeps the array reference itself; a null array stores null and leaves the size, the buffer
     * and the dirty flag untouched.
     */
    public void setLutData(byte[] byteArray) {
        this.lutData = byteArray;
        if (byteArray != null) {
            int totalBytes = byteArray.length;

            // Edge length of the cubic LUT, three bytes per entry
            int lutSize = (int)Math.cbrt((totalBytes / 3));
            // The cast truncates: 1536 bytes give 512 entries and an edge of 8, and an entry count
            // that is not a perfect cube rounds down.
            this.setLutSize(lutSize);

            this.setLutBuffer(ByteBuffer.allocateDirect(totalBytes * 4).order(ByteOrder.nativeOrder()));
            ByteBuffer lutBuffer = this.getLutBuffer();
            if (lutBuffer != null) {
                lutBuffer.put(lutData); // byteArray 值存储为 unsigned bytes
            }

            ByteBuffer lutBuffer2 = this.getLutBuffer();
            if (lutBuffer2 != null) {
                // Rewinds after put so that glTexImage3D reads from the first byte rather than
                // from the end of the data.
                lutBuffer2.position(0);
            }
            // Makes the next onDraw upload the new data.
            this.setDirty(true);
        }
    }


    public ByteBuffer    getLutBuffer()
    {
        return this.lutBuffer;
    }

    public void   setLutBuffer(ByteBuffer buffer)
    {
        this.lutBuffer = buffer;
    }

    @Override
    public void uploadLut(int iTextureId)
    {
        if (this.isDirty()) {
            // Copy the lut buffer to the texture
            GLES31.glPixelStorei(GLES31.GL_UNPACK_ALIGNMENT, 1);
            GLES31.glTexImage3D(32879, 0, GLES31.GL_RGB, this.getLutSize(), this.getLutSize(), this.getLutSize(), 0, GLES31.GL_RGB, GLES31.GL_UNSIGNED_BYTE, this.getLutBuffer());
            // Alignment returns to 4 after the upload. The 1 set before it is needed because each
            // row is lutSize * 3 bytes, for example 51 bytes for size 17, which is not a multiple
            // of 4.
            GLES31.glPixelStorei(GLES31.GL_UNPACK_ALIGNMENT, 4);

            this.setDirty(false);
        }
    }
   public boolean  isDirty()
   {
       return this.dirty;
   }


    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }


   /**
    * Takes effect on the next draw, through onPreDraw.
    */
   public final void setIntensity(float intensity) {
        this.intensity = intensity;
   }



}
