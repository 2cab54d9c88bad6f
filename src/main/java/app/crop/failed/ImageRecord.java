package app.crop.failed;

/** The rectangle of a picture that a crop or cutout kept, in the picture's pixels. */
public class ImageRecord {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public ImageRecord copy() {
        ImageRecord copied = new ImageRecord();
        copied.left = left;
        copied.top = top;
        copied.right = right;
        copied.bottom = bottom;
        return copied;
    }
}
