package selvorix;

/** The handle of the video trimmer's range that a drag moves. */
public enum HandleSide {
    LEFT, RIGHT
}
