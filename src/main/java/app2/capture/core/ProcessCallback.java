package app2.capture.core;

/** Told by a chain step what it makes of a shot: its input and output paths, width, rotation and target size. */
public interface ProcessCallback {
    void process(String inputPath, String outputPath, int width, int rotation, int targetWidth, int targetHeight);
}
