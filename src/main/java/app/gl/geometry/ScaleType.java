package app.gl.geometry;

public enum ScaleType {
    none, aspectFillInside, aspectFillOutside, stretchFill
}
