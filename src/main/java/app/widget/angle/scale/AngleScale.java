package app.widget.angle.scale;

/** The rotation scale's listener (the rotate panel ItemBuilderAlt hands one to its page). */
public final class AngleScale {
    public interface Builder {
        void onDragStart(float value);

        void onDragEnd();

        void onValueChanged(float value);
    }
}
