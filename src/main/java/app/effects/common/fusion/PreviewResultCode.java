package app.effects.common.fusion;

/** A page of FragmentHostActivity that handles the back key itself: true when it did. */
public interface PreviewResultCode {
    boolean isBackHandled();
}
