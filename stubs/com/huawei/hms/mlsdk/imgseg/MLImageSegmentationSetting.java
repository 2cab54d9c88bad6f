/* Stand-in for Huawei HMS ML Kit image segmentation (no registry serves it): the subject is told from the background by colour, the pixels far from the picture's border colour; a picture of one colour has no subject and its task fails. */
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    private final int analyzerType;

    MLImageSegmentationSetting(int analyzerType) {
        this.analyzerType = analyzerType;
    }

    public int getAnalyzerType() {
        return analyzerType;
    }

    public static class Factory {
        private int analyzerType;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType);
        }
    }
}
