/*
 * A ViewPager that still pages on horizontal swipes but turns an upward vertical drag into a
 * translation of the whole view, and reports through an ItemCallback which rectangle from the
 * BoundsProvider the gesture began in. The down event records the start point and a zone, later
 * move events pick between paging and dragging, and the up or cancel event settles the final
 * translation and fires one callback. dragAllowed is shared by intercept and touch handling: it
 * goes false once a vertical drag starts and true again on release. Without a dataSource every
 * touch falls in zone 0.
 */
package com.bramerel.edit.free.wallpaper.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import app.media.util.DisplayUtil;
import app.link.route.deeplink.StringDecoder;
import app.wallpaper.ui.callback.BoundsProvider;
import app.wallpaper.ui.callback.ItemCallback;

public final class NoSwipeViewPager extends ViewPager {
    /**
     * Stays true except from the start of a vertical drag until the next up or cancel; while it is
     * false the pager neither intercepts nor pages.
     */
    public boolean dragAllowed;
    public float downX = 0.0f;
    public float downY = 0.0f;
    // 1: touch started inside the primary rect, 2: inside the secondary rect, 0: elsewhere
    public int zone = 0;
    public BoundsProvider dataSource;
    public ItemCallback delegate;
    /**
     * Status bar height in pixels; a tap or a confirmed drag leaves the view translated up by
     * exactly this much.
     */
    public float maxOffset;

    public NoSwipeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("Ah5B"));
        maxOffset = DisplayUtil.getStatusBarHeight(context);
        dragAllowed = true;
    }

    public final BoundsProvider getDataSource() {
        return this.dataSource;
    }

    public final void setDataSource(BoundsProvider dataSource) {
        this.dataSource = dataSource;
    }

    public final ItemCallback getDelegate() {
        return this.delegate;
    }

    public final void setDelegate(ItemCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // During a vertical drag this always returns false, so the base paging logic never takes
        // over the gesture.
        return this.dragAllowed && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        try {
            if (motionEvent == null) {
                return super.onTouchEvent(motionEvent);
            }
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Starts at 2 and keeps that only if the touch is strictly inside the
                    // secondary rect. The primary rect is tested first, so an overlap counts as
                    // zone 1. A missing provider or rect reads as all zeros, and no point lies
                    // strictly inside it. Example: primary (left 0, top 100, right 500, bottom
                    // 400) and a touch at (250, 300) give zone 1; a touch on an edge counts as
                    // outside.
                    int touchZone = 2;
                    Rect primary;
                    if (((primary = dataSource == null ? null : dataSource.getPrimaryRect()) == null ? 0 : primary.top) < rawY
                            && ((primary = dataSource == null ? null : dataSource.getPrimaryRect()) == null ? 0 : primary.left) < rawX
                            && ((primary = dataSource == null ? null : dataSource.getPrimaryRect()) == null ? 0 : primary.bottom) > rawY
                            && ((primary = dataSource == null ? null : dataSource.getPrimaryRect()) == null ? 0 : primary.right) > rawX) {
                        touchZone = 1;
                    } else {
                        Rect secondary;
                        if (!(((secondary = dataSource == null ? null : dataSource.getSecondaryRect()) == null ? 0 : secondary.top) < rawY
                                && ((secondary = dataSource == null ? null : dataSource.getSecondaryRect()) == null ? 0 : secondary.left) < rawX
                                && ((secondary = dataSource == null ? null : dataSource.getSecondaryRect()) == null ? 0 : secondary.bottom) > rawY
                                && ((secondary = dataSource == null ? null : dataSource.getSecondaryRect()) == null ? 0 : secondary.right) > rawX)) {
                            touchZone = 0;
                        }
                    }

                    this.zone = touchZone;
                    // Raw screen coordinates are kept, so the values stay comparable while the
                    // view itself is translated.
                    downX = rawX;
                    downY = rawY;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Mostly horizontal movement goes to the pager, but only while paging is still
                    // allowed.
                    if (Math.abs(downX - rawX) > Math.abs(downY - rawY)) {
                        if (dragAllowed && super.onTouchEvent(motionEvent)) {
                            handled = true;
                        }

                        return handled;
                    }

                    // Vertical jitter under 20 px still counts as paging. Example: down at y=500
                    // and now at y=512 gives 12, so the pager gets the event.
                    if (Math.abs(downY - rawY) < 20.0F) {
                        if (this.dragAllowed && super.onTouchEvent(motionEvent)) {
                            handled = true;
                        }

                        return handled;
                    }

                    // Past the threshold, paging stays off until release. Only upward movement
                    // translates the view, and downward movement clamps to 0. Example: down at 500
                    // and now at 380 gives -120, and onDragging(zone) fires on every such move.
                    this.dragAllowed = false;
                    int offset = (int) (rawY - this.downY);
                    if (offset >= 0) {
                        offset = 0;
                    } else {
                        ItemCallback callback = this.delegate;
                        if (callback != null) {
                            callback.onDragging(this.zone);
                        }
                    }

                    this.setTranslationY(offset);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // dragAllowed is still true only when no vertical drag happened, so a release
                    // in a zone counts as a tap.
                    if (this.dragAllowed && this.zone != 0) {
                        this.setTranslationY(-this.maxOffset);
                        if (this.zone == 2) {
                            ItemCallback callback = this.delegate;
                            if (callback != null) {
                                callback.onSecondaryTap();
                            }
                        } else {
                            ItemCallback callback = this.delegate;
                            if (callback != null) {
                                callback.onPrimaryTap();
                            }
                        }
                    } else {
                        // After a drag, more than 32 dp of upward travel confirms it and anything
                        // less snaps back. Example: at density 3 the threshold is 96 px, so a
                        // translation of -120 confirms. A release in zone 0 with no drag also
                        // lands here and is judged on whatever translation remains.
                        float translation = Math.abs(this.getTranslationY());
                        Context context = this.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode("AgVXIQgZHg=="));
                        if (translation > DisplayUtil.dpToPx(context, 32.0F)) {
                            this.setTranslationY(-this.maxOffset);
                            ItemCallback callback = this.delegate;
                            if (callback != null) {
                                callback.onDragConfirmed(this.zone);
                            }
                        } else {
                            this.setTranslationY(0.0F);
                            ItemCallback callback = this.delegate;
                            if (callback != null) {
                                callback.onDragCancelled(this.zone);
                            }
                        }
                    }

                    // Reset before the call below, so the pager always receives the up or cancel
                    // event.
                    this.dragAllowed = true;
                    break;
                }
            }

            // On a vertical-drag move dragAllowed is false, so the pager is not fed and the method
            // returns false.
            if (this.dragAllowed && super.onTouchEvent(motionEvent)) {
                handled = true;
            }
        } catch (Exception e) {
            return handled;
        }

        return handled;
    }
}
