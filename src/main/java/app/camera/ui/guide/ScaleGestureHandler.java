/*
 * Turns a raw MotionEvent stream into tap, pan, swipe and pinch-scale callbacks for a
 * GestureListener. The owner feeds every event to onTouchEvent, which records the down event,
 * passes multi-touch events to the platform ScaleGestureDetector and advances scaleState. This
 * object is also that detector's listener, so scale callbacks arrive both from the detector and
 * from direct calls in onTouchEvent. downEvent anchors the swipe and tap checks, prevEvent gives
 * the per-move pan delta, and currentEvent lets the scale callbacks tell a move from other
 * actions.
 */
package app.camera.ui.guide;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import cn.selvorix.R;

public class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Static, so each new handler overwrites it with the platform tap timeout shared by all
     * instances.
     */
    public static int tapTimeout;
    // 0 idle, 1 scaling, 2 moved past the touch slop, 3 scaling finished
    public int scaleState;
    /**
     * When null, onTouchEvent consumes every event without doing anything else.
     */
    public GestureListener listener = null;
    /**
     * Distance from the down point that a move must exceed on either axis to count as a swipe.
     */
    public int touchSlop;
    public ScaleGestureDetector scaleDetector;
    public MotionEvent prevEvent;
    public MotionEvent currentEvent;
    public MotionEvent downEvent;

    public interface GestureListener {
        boolean shouldInterceptTouch(MotionEvent motionEvent);

        void onPan(float dx, float dy);

        void onScaleState(int state, ScaleGestureDetector scaleGestureDetector);

        void onSwipe(int direction);

        void onTap(int x, int y);

        void onTouchStart();
    }

    public ScaleGestureHandler(Context context, GestureListener gestureListener) {
        this.listener = gestureListener;
        this.touchSlop = (int) context.getResources().getDimension(R.dimen.oa);
        tapTimeout = ViewConfiguration.getTapTimeout();
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.scaleState = 0;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Reports an ongoing scale as state 1 on every detector update.
        this.listener.onScaleState(1, scaleGestureDetector);
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        int state = this.scaleState;
        if (state != 1) {
            this.scaleState = 1;
        }
        // Relies on currentEvent, which onTouchEvent sets first; state 0 is reported unless the
        // triggering event is a move.
        if (this.currentEvent.getActionMasked() != MotionEvent.ACTION_MOVE) {
            this.listener.onScaleState(0, scaleGestureDetector);
            return true;
        }
        return true;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // State 2 is reported only when the ending event is not a move.
        if (this.currentEvent.getActionMasked() != MotionEvent.ACTION_MOVE) {
            this.listener.onScaleState(2, scaleGestureDetector);
        }
    }

    // Direction of movement since the down event: 0 left, 1 right, 2 up, 3 down
    public final int getSwipeDirection(MotionEvent motionEvent) {
        // Down at (100, 200) and current at (160, 210) give x = -60 and y = -10; the horizontal
        // change is larger and negative, so the result is 1.
        float x = this.downEvent.getX() - motionEvent.getX();
        float y = this.downEvent.getY() - motionEvent.getY();
        if (Math.abs(x) > Math.abs(y)) {
            return x < 0.0f ? 1 : 0;
        }
        return y < 0.0f ? 3 : 2;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        this.currentEvent = motionEvent;
        if (this.listener == null) {
            return true;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // onTouchStart fires on every down, even when the listener then intercepts it.
            this.listener.onTouchStart();
        }
        // An intercepted event returns before prevEvent is updated, so the next pan delta is
        // measured from the last event this handler processed.
        if (this.listener.shouldInterceptTouch(motionEvent)) {
            return true;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.scaleState = 0;
            // A copy is kept because the framework may reuse the passed event after dispatch.
            this.downEvent = MotionEvent.obtain(motionEvent);
            this.scaleDetector.onTouchEvent(motionEvent);
        } else {
            int state = this.scaleState;
            // After a pinch ends, the rest of the gesture is ignored until the next down resets
            // the state.
            if (state == 3) {
                return false;
            }
            if (state == 1) {
                // While scaling, every event goes to the detector; lifting a finger once the
                // detector has stopped marks the pinch finished and reports its end.
                this.scaleDetector.onTouchEvent(motionEvent);
                if (!this.scaleDetector.isInProgress() && MotionEvent.ACTION_POINTER_UP == motionEvent.getActionMasked()) {
                    this.scaleState = 3;
                    onScaleEnd(this.scaleDetector);
                }
                return true;
            } else if (this.downEvent == null) {
                return true;
            } else {
                // A second finger enters the scale state right away through onScaleBegin.
                if (MotionEvent.ACTION_POINTER_DOWN == motionEvent.getActionMasked()) {
                    this.scaleDetector.onTouchEvent(motionEvent);
                    onScaleBegin(this.scaleDetector);
                } else if (this.scaleState == 1 && !this.scaleDetector.isInProgress() && MotionEvent.ACTION_POINTER_UP == motionEvent.getActionMasked()) {
                    this.scaleDetector.onTouchEvent(motionEvent);
                    onScaleEnd(this.scaleDetector);
                } else if (MotionEvent.ACTION_UP == motionEvent.getActionMasked()) {
                    // A quick release with no swipe or scale is a tap at the down position;
                    // otherwise the state resets and the event is reported as not consumed.
                    if (motionEvent.getEventTime() - this.downEvent.getEventTime() < tapTimeout && this.scaleState == 0) {
                        this.listener.onTap((int) this.downEvent.getX(), (int) this.downEvent.getY());
                        return true;
                    }
                    this.scaleState = 0;
                    return false;
                } else if (MotionEvent.ACTION_MOVE == motionEvent.getActionMasked()) {
                    this.listener.onPan(motionEvent.getX() - this.prevEvent.getX(), motionEvent.getY() - this.prevEvent.getY());
                    if (Math.abs(motionEvent.getX() - this.downEvent.getX()) > this.touchSlop || Math.abs(motionEvent.getY() - this.downEvent.getY()) > this.touchSlop) {
                        this.listener.onSwipe(getSwipeDirection(motionEvent));
                        // Re-anchoring on the current event means each further move past the slop
                        // can report another swipe.
                        this.downEvent = motionEvent;
                        this.scaleState = 2;
                    }
                }
            }
        }
        // Copied for the same reason as downEvent; every event that gets here becomes the base for
        // the next pan delta.
        this.prevEvent = MotionEvent.obtain(motionEvent);
        return true;
    }
}
