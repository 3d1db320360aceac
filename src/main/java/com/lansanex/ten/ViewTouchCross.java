/*
 * Lets the user trace a path across candidate points and draws it as connected lines. setup must
 * come first because it creates the candidate list; until then every touch is declined. Candidates
 * come from addPoint, and a touch down picks the first candidate in range of its altCode. Outside
 * single mode, moves extend the path with candidates of the same group that are adjacent to the
 * previous point. A trailing point with id -1 follows the finger, and lifting reports the path and
 * clears it. StrokeListener gets only points with id 0 or more, with phase 0 while tracing, 1 on
 * lift and 2 for a single-mode tap. PointListener gets the raw coordinates.
 */
package com.lansanex.ten;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lib.with.ctil.GeometryUtil;
import com.lib.with.vtil.TouchUtil;

import java.util.ArrayList;

public class ViewTouchCross extends View {
    Context context;

    public ViewTouchCross(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    int viewWidth;
    int viewHeight;

    StrokeListener strokeListener;
    PointListener pointListener;

    /**
     * The path being traced, in order. Outside single mode, after a move it ends with a finger
     * point whose id is -1.
     */
    ArrayList<TouchPoint> touchPoints = new ArrayList<>();
    /**
     * Candidates for hits. It is null before setup and after clearPoints, and selectPoints reads
     * it by index.
     */
    ArrayList<TouchPoint> pendingPoints;
    boolean locked;
    boolean singleMode;
    int strokeWidth;

    public static class TouchPoint {
        private int id = -1; // id가 음수인 Point들은 알림에서 제외된다. 그러나 이 Point들도 선으로 그려진다.
        private int row;
        private int col;
        private int group;
        private int x;
        private int y;
        private int code;
        private int altCode;
        private Paint paint;

        /**
         * Finger-tracking point: id stays -1, and group, row and col stay 0.
         */
        public TouchPoint(int x, int y, int color, int strokeWidth) {
            this.x = x;
            this.y = y;

            initPaint(color, strokeWidth);
        }

        public TouchPoint(int id, int group, int row, int col, int x, int y, int code, int altCode,
                          int color, int strokeWidth) {
            this.id = id;
            this.group = group;
            this.row = row;
            this.col = col;
            this.x = x;
            this.y = y;
            this.code = code;
            this.altCode = altCode;

            initPaint(color, strokeWidth);
        }

        private void initPaint(int color, int strokeWidth) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.FILL);
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getCol() {
            return col;
        }

        public int getId() {
            return id;
        }

        public Paint getPaint() {
            return paint;
        }

        public int getCode() {
            return code;
        }

        public int getRow() {
            return row;
        }

        public int getGroup() {
            return group;
        }

        public int getAltCode() {
            return altCode;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public void setAltCode(int altCode) {
            this.altCode = altCode;
        }
    }

    public interface PointListener {
        void onPoint(int idHandle, int x, int y);
    }

    public interface StrokeListener {
        void onStroke(int idHandle, ArrayList<TouchPoint> selectedPoints);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (touchPoints != null) {
            if (touchPoints.size() > 1) {
                // Every segment uses the first point's paint, so the whole path takes that point's
                // color.
                for (int i = 0; i < touchPoints.size() - 1; i++) {
                    canvas.drawLine(
                            touchPoints.get(i).getX(),
                            touchPoints.get(i).getY(),
                            touchPoints.get(i+1).getX(),
                            touchPoints.get(i+1).getY(),
                            touchPoints.get(0).getPaint()
                    );
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        viewWidth = getWidth();
        viewHeight = getHeight();

        super.onLayout(changed, l, t, r, b);
    }

    public ViewTouchCross addPoint(int id, int group, int rowRelative, int colRoot, int x, int y, int code, int altCode, int color) {
        // Requires setup first, or a new setup after clearPoints, since pendingPoints must not be
        // null.
        pendingPoints.add(new TouchPoint(id, group, rowRelative, colRoot, x, y, code, altCode, color, strokeWidth));
        return this;
    }

    public ViewTouchCross clearPoints() {
        // Dropping the list makes onTouchEvent decline touches until setup runs again;
        // clearCandidates empties the list instead.
        pendingPoints = null;
        requestLayout();
        return this;
    }

    public ViewTouchCross selectPoints(ArrayList<Integer> idList) {
        if (idList == null) {
            touchPoints.clear();
        } else {
            // Appends to the current path rather than replacing it. Each id must be a valid index
            // into pendingPoints.
            for (int i = 0; i < idList.size(); i++) {
                touchPoints.add(pendingPoints.get(idList.get(i))); // 목록의 값을 pendingPoints의 인덱스로 사용
            }
        }

        requestLayout();
        invalidate();

        return this;
    }

    public ViewTouchCross clearCandidates() {
        pendingPoints.clear();
        return this;
    }

    public ViewTouchCross setModes(boolean locked, boolean singleMode) {
        this.locked = locked; // true이면 터치를 무시한다.
        this.singleMode = singleMode; // 찍힌 한 점에 대하여 바로 이벤트 처리를 할 지 총합 처리를 할 지.

        requestLayout();

        return this;
    }

    public ViewTouchCross setup(int strokeWidth, StrokeListener listener) {
        this.strokeListener = listener;
        this.strokeWidth = strokeWidth;
        pendingPoints = new ArrayList<>();
        return this;
    }

    public ViewTouchCross setPointListener(PointListener listener) {
        this.pointListener = listener;
        return this;
    }

    private void setTouch_orAdd(TouchPoint touchPoint) {
        // The path must not be empty here. Replacing a last point that has a negative id keeps at
        // most one finger point at the end.
        if (touchPoints.get(touchPoints.size() - 1).getId() < 0) {
            touchPoints.set(touchPoints.size() - 1, touchPoint); // 이전에 찍힌 점이 아무런 의미가 없다면 교체
        } else {
            touchPoints.add(touchPoint);
        }
    }

    private void notifyStroke(int phase) {
        if (strokeListener != null) {
            // Finger points are left out, and nothing is sent when no real point remains.
            ArrayList<TouchPoint> touchPointsSelected = new ArrayList<>();
            for (int i = 0; i < touchPoints.size(); i++) {
                if (touchPoints.get(i).getId() >= 0) {
                    touchPointsSelected.add(touchPoints.get(i));
                }
            }

            if (touchPointsSelected.size() > 0) {
                strokeListener.onStroke(phase, touchPointsSelected);
            }
        }
    }

    private void notifyPoint(int touchEvent, int x, int y) {
        if (pointListener != null) {
            pointListener.onPoint(touchEvent, x, y);
        }
    }

    private int indexOfTouch(TouchPoint ofTouch) {
        for (int i = 0; i < touchPoints.size(); i++) {
            if (ofTouch == touchPoints.get(i)) { // 값 비교 아님 주의 :: 객체 포인터 비교가 정상 동작임에 주의.
                return i;
            }
        }
        return -1;
    }

    private TouchPoint findPoint(TouchUtil.TouchEvent event, boolean useAlt) {
        TouchPoint touchPoint = null;
        for (int i = 0; i < pendingPoints.size(); i++) {
            // Candidates with a negative group can never be hit.
            if (pendingPoints.get(i).getGroup() >= 0) {
                int code = useAlt ? pendingPoints.get(i).getAltCode() : pendingPoints.get(i).getCode();
                // The code or altCode is passed to isNear as the range. The first candidate in
                // insertion order that matches wins.
                if (event.isNear(pendingPoints.get(i).getX(), pendingPoints.get(i).getY(), code)) {
                    touchPoint = pendingPoints.get(i);
                    break;
                }
            }
        }
        return touchPoint;
    }

    // 마지막에서 두 번째 점과 같은 group이고 인접한 점인지 확인
    private boolean isContinuation(TouchPoint findedPoint) {
        if (touchPoints.size() < 2) return false;
        if (findedPoint.getGroup() < 0) return false;

        // The second-to-last point is the last real one, because appendPoint keeps a finger point
        // at the end. Trace: after a down on P, the first move gives [P, F]. A move onto Q,
        // adjacent to P, replaces F to give [P, Q], then a new F follows. Moving back onto P is
        // compared with Q, finds P at index 0 and truncates the path to [P].
        TouchPoint prevPoint = touchPoints.get(touchPoints.size() - 2);

        if (findedPoint.getGroup() != prevPoint.getGroup()) return false;

        return GeometryUtil.of(prevPoint.getRow(), prevPoint.getCol()).isAdjacent(findedPoint.getRow(), findedPoint.getCol());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before setup the event is not consumed; when locked it is consumed but ignored.
        if (pendingPoints == null) return false;
        if (locked) return true;

        TouchUtil.TouchEvent techEvent = TouchUtil.from(context, event);

        int touchEvent = 0;

        if (techEvent.isDown()) {
            // 처음 찍을 때는 altCode 범위로 찾는다.
            TouchPoint findedPoint = findPoint(techEvent, true);
            // A down that hits nothing still reaches PointListener with 0 but sends no stroke.
            if (findedPoint != null) {
                touchPoints.add(findedPoint);

                if (singleMode) {
                    // Single mode reports each hit at once as phase 2 and then forgets it, so no
                    // path is ever drawn.
                    notifyStroke(2);
                    touchPoints.clear();
                } else {
                    notifyStroke(0);
                }
            }

        } else if (!singleMode && techEvent.isMove()) { // 드래그 동작
            // A move with no path is consumed without notifying PointListener or redrawing.
            if (touchPoints.size() == 0) return true;
            touchEvent = 1;

            TouchPoint findedPoint = findPoint(techEvent, false);

            if (findedPoint != null) {
                if (isContinuation(findedPoint)) {
                    int idx = indexOfTouch(findedPoint);
                    if (idx >= 0) {
                        // 이미 찍은 point를 다시 찍으면 그 뒤를 잘라낸다.
                        truncate(idx);
                    } else {
                        setTouch_orAdd(findedPoint);
                    }

                    notifyStroke(0);
                }
            }

            // Runs on every move, hit or not, so a finger point always ends the path.
            appendPoint(techEvent);

        } else if (!singleMode && techEvent.isUp()) {
            // Lifting reports phase 1 with the real points, then clears the path.
            notifyStroke(1);
            touchPoints.clear();
            touchEvent = 2;
        }

        // Outside single mode the code is 0 for down, 1 for move and 2 for lift. In single mode
        // every event reports 0.
        notifyPoint(touchEvent, techEvent.getX(), techEvent.getY());
        invalidate();

        return true;
    }

    private void truncate(int idx) {
        // Walks from the end so that removals leave lower indices intact; points 0 to idx stay.
        for (int i = touchPoints.size() - 1; i >= 0; i--) {
            if (i > idx) {
                touchPoints.remove(i); // 맨 끝에서 지워나가면서 처리
            }
        }
    }

    private void appendPoint(TouchUtil.TouchEvent event) {
        TouchPoint lastPt = touchPoints.get(touchPoints.size() - 1);
        // The finger point takes the color of the point before it.
        setTouch_orAdd(new TouchPoint(event.getX(), event.getY(), lastPt.getPaint().getColor(), strokeWidth));
    }
}
