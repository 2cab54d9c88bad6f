package app.gl2;

/** A shader program whose vertex attributes and extra uniforms can be read back (LoadMoreAdapter). */
public interface AttributeSource extends Callback2 {
    int getAPositionLocation();

    int getATexCoordLocation();
}
