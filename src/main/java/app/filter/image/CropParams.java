/*
 * Carries everything one capture-processing request needs: target size, orientation, rotation,
 * mirroring, crop shape, input and output URIs, and the completion callback. The second
 * constructor adds an explicit chain type. When no positive type was given, getType derives one
 * from the flip flag instead.
 */
package app.filter.image;

import android.net.Uri;

import app.camera.focus.crop.CropType;
import app2.capture.core.ProcessCallback;

public class CropParams {
    public int orientation;
    public int height;
    public int width;
    public Uri inputUri = null;
    public Uri outputUri = null;
    public boolean flipped;
    public ProcessCallback callback;
    public int rotation = -1;
    /**
     * Stays -1 when the first constructor is used, so getType derives the value.
     */
    public int type = -1;
    public CropType cropType;

    public CropParams(int orientation, int height,
                    int width,
                    Uri inputUri,
                    Uri outputUri,
                    ProcessCallback callback,
                    boolean flipped,
                    int rotation,
                    CropType cropType
    ) {
        this.orientation = orientation;
        this.height = height;
        this.width = width;
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        this.callback = callback;
        this.flipped = flipped;
        this.rotation = rotation;
        this.cropType = cropType;
    }

    public CropParams(int type,
                    int orientation, int height,
                    int width,
                    Uri inputUri,
                    Uri outputUri,
                    ProcessCallback callback,
                    boolean flipped,
                    int rotation,
                    CropType cropType
    ) {
        // Delegates first so every shared field is set, then records the explicit type.
        this(orientation, height, width, inputUri, outputUri, callback, flipped, rotation, cropType);
        this.type = type;
    }

    public int getType() {
        // Zero and negative values count as unset. Type 3 returns 3, while type -1 gives 2 when
        // flipped and 1 otherwise.
        if (type > 0) {
            return type;
        } else {
            return isFlipped() ? 2 : 1;
        }
    }

    public int getRotation() {
        return rotation;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public int getHeight() {
        return height;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public ProcessCallback getCallback() {
        return callback;
    }

    public int getWidth() {
        return width;
    }

    public CropType getCropType() {
        return cropType;
    }

    public Uri getInputUri() {
        return inputUri;
    }
}
