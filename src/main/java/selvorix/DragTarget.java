package selvorix;

/** What a touch on the video trimmer's range drags: nothing, one handle, or both (the handles overlap). */
public enum DragTarget {
    NONE, LEFT, RIGHT, BOTH
}
