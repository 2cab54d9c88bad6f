/*
 * Works out how a touch on a rectangular crop frame should be dragged. findNearestHandle maps a
 * touch point to a handle: a corner within touchRadius, then an edge, then the interior as CENTER,
 * otherwise null. applyDragOffset then stores the vector from the touch to that handle's anchor in
 * a caller-owned PointF. All methods are static and keep no state; the frame is passed each time
 * as left, top, right and bottom, with top smaller than bottom.
 */
package app.camera.util;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.main.module.camera.crop.widget.handle.AppConfig;

public class ActionDispatcher {


    /** 计算触摸点到所选句柄（边线、角点或中心）的偏移 */
    public static void applyDragOffset(@NonNull AppConfig handle, float x, float y, float left, float top, float right, float bottom, @NonNull PointF touchOffset) {
        // Axes a handle does not control stay 0, so an edge handle yields an offset along one axis
        // only.
        float dx = 0f, dy = 0f;
        switch (handle) {
            case TOP_LEFT: dx = left - x; dy = top - y; break;
            case TOP_RIGHT: dx = right - x; dy = top - y; break;
            case BOTTOM_LEFT: dx = left - x; dy = bottom - y; break;
            case BOTTOM_RIGHT: dx = right - x; dy = bottom - y; break;
            case LEFT: dx = left - x; break;
            case RIGHT: dx = right - x; break;
            case TOP: dy = top - y; break;
            case BOTTOM: dy = bottom - y; break;
            // The anchor for CENTER is the frame's midpoint; for 0,0,100,100 and a touch at
            // (40,70) the offset is (10,-20).
            case CENTER:
                float cx = (left + right) / 2f;
                float cy = (top + bottom) / 2f;
                dx = cx - x; dy = cy - y;
                break;
        }
        // The result is written into the caller's PointF instead of being returned, so one
        // instance can be reused across touch events.
        touchOffset.x = dx;
        touchOffset.y = dy;
    }
    /**
     * 查找当前触摸点最近的拖动句柄
     */
    public static AppConfig findNearestHandle(float x, float y, float left, float top, float right, float bottom, float touchRadius) {
        // Stays null only if every distance is NaN; the corner tests below always pick one of the
        // four otherwise.
        AppConfig nearest = null;
        float minDistance = Float.POSITIVE_INFINITY;

        // --- 四个角 ---
        float d = distance(x, y, left, top);
        // The strict comparison keeps the earlier corner on a tie, so an equidistant touch
        // resolves in the order top-left, top-right, bottom-left, bottom-right.
        if (d < minDistance) { minDistance = d; nearest = AppConfig.TOP_LEFT; }

        d = distance(x, y, right, top);
        if (d < minDistance) { minDistance = d; nearest = AppConfig.TOP_RIGHT; }

        d = distance(x, y, left, bottom);
        if (d < minDistance) { minDistance = d; nearest = AppConfig.BOTTOM_LEFT; }

        d = distance(x, y, right, bottom);
        if (d < minDistance) { minDistance = d; nearest = AppConfig.BOTTOM_RIGHT; }

        // 如果足够近，直接返回角点
        if (minDistance <= touchRadius) {
            return nearest;
        }

        // --- 四条边 ---
        if (isNearHorizontalEdge(x, y, left, right, top, touchRadius)) return AppConfig.TOP;
        if (isNearHorizontalEdge(x, y, left, right, bottom, touchRadius)) return AppConfig.BOTTOM;
        if (isNearVerticalEdge(x, y, left, top, bottom, touchRadius)) return AppConfig.LEFT;
        if (isNearVerticalEdge(x, y, right, top, bottom, touchRadius)) return AppConfig.RIGHT;

        // Reached only when no corner or edge is within radius, so a touch just inside near a
        // border still becomes CENTER if it is farther than touchRadius from it.
        if (isInsideRect(x, y, left, top, right, bottom)) {
            return AppConfig.CENTER; // 内部统一返回 CENTER
        }

        // A point outside the frame and beyond every handle's radius selects nothing.
        return null;
    }

    // ——— 辅助方法 ———

    /**
     * 判断点 (x, y) 是否靠近垂直边线（x = edgeX，y 在 (top, bottom) 内）
     */
    public static boolean isNearVerticalEdge(float x, float y, float edgeX, float top, float bottom, float touchRadius) {
        // The y bounds are exclusive, so a point level with a corner never counts as being on this
        // edge.
        return Math.abs(x - edgeX) <= touchRadius && y > top && y < bottom;
    }

    /**
     * 判断点 (x, y) 是否靠近水平边线（y = edgeY，x 在 (left, right) 内）
     */
    public static boolean isNearHorizontalEdge(float x, float y, float left, float right, float edgeY, float touchRadius) {
        return x > left && x < right && Math.abs(y - edgeY) <= touchRadius;
    }

    /**
     * 点到点的欧几里得距离
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        // The sum is computed in float and only the root is taken in double, then narrowed back to
        // float.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 判断点 (x, y) 是否在矩形内部（含边界）
     */
    public static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
        // Unlike the edge tests, all four bounds are inclusive here.
        return x >= left && x <= right && y >= top && y <= bottom;
    }


}
