/* Stand-in for Huawei HMS ML Kit image segmentation (no registry serves it): analysis is unavailable, every task fails. */
package com.huawei.hms.mlsdk.imgseg;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    /** The segmentation engine is not on this device: the task fails. */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return new Task<>(null, new IllegalStateException("HMS ML Kit image segmentation is not available"));
    }

    public void stop() throws IOException {
    }
}
