package core.picker.common.base.callback;

/** The photo picker's selection hook that PickerConfig carries; this version calls none of its members. */
public final class PhotoSelectListener {
}
