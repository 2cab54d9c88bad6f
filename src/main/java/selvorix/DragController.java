package selvorix;

/**
 * The drag state of the video trimmer's range view: what the touch drags and the x it was last seen at (RangeView
 * picks the handle to move by comparing a move's x with it). A lifted touch starts a new controller.
 */
public final class DragController {
    public static final Companion Companion = new Companion();

    private DragTarget state = DragTarget.NONE;
    private float handleX;

    public DragTarget getState() {
        return state;
    }

    public float getHandleX() {
        return handleX;
    }

    public static final class Companion {
        public DragController create() {
            return new DragController();
        }

        public void dragBoth(TouchPoint point, DragController controller) {
            drag(point, controller, DragTarget.BOTH);
        }

        public void dragLeft(TouchPoint point, DragController controller) {
            drag(point, controller, DragTarget.LEFT);
        }

        public void dragRight(TouchPoint point, DragController controller) {
            drag(point, controller, DragTarget.RIGHT);
        }

        private void drag(TouchPoint point, DragController controller, DragTarget target) {
            controller.state = target;
            controller.handleX = point.getX();
        }
    }
}
