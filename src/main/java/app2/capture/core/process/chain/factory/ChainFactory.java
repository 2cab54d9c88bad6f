package app2.capture.core.process.chain.factory;

import app.filter.image.CropTask;
import app.filter.image.FitCropTask;
import app.filter.image.PassThroughTask;

/**
 * The chain for a crop type (CropParams.getType): 1 a back-lens shot, fitted to its frame; 2 a front-lens
 * (flipped) shot, cropped and mirrored; any other a file handed through the crop callback as it is.
 */
public final class ChainFactory {

    private ChainFactory() {
    }

    public static ChainProvider createTask(int type) {
        switch (type) {
            case 1:
                return FitCropTask::new;
            case 2:
                return CropTask::new;
            default:
                return PassThroughTask::new;
        }
    }
}
