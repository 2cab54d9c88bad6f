package app.imaging.pipeline;

import android.graphics.Bitmap;

import app.filter.image.ProcessTask;

/**
 * What a BitmapFilter chain carries from step to step: the task it works for (FilterCallable's result),
 * the offset a step is centred on, and the bitmap the last step leaves.
 */
public class ApiException {
    public final ProcessTask result;
    public float offset;

    public ApiException(ProcessTask result) {
        this.result = result;
    }

    public ProcessTask getResult() {
        return result;
    }

    public void setResult(Bitmap bitmap) {
        if (result != null) {
            result.setBitmap(bitmap);
        }
    }

    public float getOffset() {
        return offset;
    }
}
