/*
 * Renders a donut chart of ProgressRing items, with white separator lines and leader-line labels
 * for the first three items. setDate lays the items end to end from 270 degrees, which is the top
 * in the clockwise-from-three-o'clock frame Canvas.drawArc uses. It then copies the items into
 * data and starts animationRunnable, which updates each item every 10 ms and invalidates until all
 * report settled. onMeasure sets radius, center and both bounding rectangles, and onDraw, the
 * guide lines and the label anchors all read them. Each label pass computes anchor points just
 * outside the rim, picks a quadrant per label, and draws a bent leader line with the label and
 * value text beside it.
 */
package com.work.home.details.chart.pie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import com.work.home.R;

import app.ui.progress.ProgressRing;
import app.common.util.DensityUtils;

import java.util.ArrayList;

public class PieView extends View {

    /**
     * Marks that no slice is selected; selectedIndex starts at this value.
     */
    public static final int INVALID_INDEX = -1;

    public Paint fillPaint;
    public Paint outlinePaint;
    public Paint guidePaint;
    public Paint leaderPaint;
    public Paint valuePaint;
    public Paint textPaint;

    public Point center;
    public RectF innerBounds;
    public RectF outerBounds;

    public int measuredHeight;
    public int measuredWidth;
    public int radius;

    /**
     * Palette indexed by slice position modulo 11 for inactive items; the labels for items 0, 1
     * and 2 always take entries 0, 1 and 2, whatever color their slice was drawn in.
     */
    public final int[] colors = new int[] {
            Color.parseColor("#FDD45D"), Color.parseColor("#FFB370"),
            Color.parseColor("#F5C1D2"), Color.parseColor("#EFAEF3"),
            Color.parseColor("#FE9E91"), Color.parseColor("#AEE9E7"),
            Color.parseColor("#AEE1B5"), Color.parseColor("#8CC3AF"),
            Color.parseColor("#AEB4E1"), Color.parseColor("#8CAEFD"),
            Color.parseColor("#B1B1B1")
    };
    /**
     * Equals the length of colors; onDraw uses the literal 11 for its modulo, so the palette and
     * that literal have to stay the same size.
     */
    public final int colorCount = 11;
    /**
     * Inner hole radius as a fraction of radius; 0.5 with a radius of 210 gives a hole of radius
     * 105.
     */
    public float innerRatio = 0.5f;
    public int selectedIndex = INVALID_INDEX;
    public boolean showLabels = true;

    /**
     * Field initializers run after the View super constructor, so getContext() is available here,
     * and before the constructor body, which then applies strokeWidth and thinStrokeWidth to the
     * line paints.
     */
    public int strokeWidth = DensityUtils.dp2px(getContext(), 2.0f);
    public int thinStrokeWidth = DensityUtils.dp2px(getContext(), 1.5f);
    public int textSize = DensityUtils.dp2px(getContext(), 12.0f);
    public int verticalPadding = DensityUtils.dp2px(getContext(), 25.0f);

    /**
     * Label geometry in pixels: labelGap spaces the anchor from the rim and the text from the line
     * end, the two offsets place the elbow of the leader line, and lineLength is its horizontal
     * run before the width correction.
     */
    public float labelGap = DensityUtils.dp2px(getContext(), 4.0f);
    public float horizontalOffset = DensityUtils.dp2px(getContext(), 5.0f);
    public float verticalOffset = DensityUtils.dp2px(getContext(), 9.0f);
    public float lineLength = DensityUtils.dp2px(getContext(), 33.0f);

    public int labelColor = getContext().getResources().getColor(R.color.textColor_theme_30);
    public int valueColor = getContext().getResources().getColor(R.color.textColor_theme);

    /**
     * Combined sweeps of items 2 and 1, and of items 1 and 0, set by computeAnchors only when
     * there are three or more items and read by drawLabels; with fewer items they keep their
     * earlier values.
     */
    public float firstTwoSweep = 0.0f;
    public float lastTwoSweep = 0.0f;

    /**
     * Rim anchors for the labels of items 2, 1 and 0; each is null when computeAnchors did not
     * place it, and drawLabels skips a null anchor.
     */
    public PointF startPoint;
    public PointF middlePoint;
    public PointF endPoint;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.GRAY);

        // Copies of fillPaint inherit anti-aliasing; outlinePaint paints the inner wedge white to
        // form the hole, and guidePaint draws the white separators.
        outlinePaint = new Paint(fillPaint);
        outlinePaint.setColor(Color.WHITE);
        guidePaint = new Paint(fillPaint);
        guidePaint.setColor(Color.WHITE);
        guidePaint.setStrokeWidth(strokeWidth);
        leaderPaint = new Paint(fillPaint);
        leaderPaint.setStrokeWidth(thinStrokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // valuePaint copies textPaint, so sizes measured with textPaint also fit the value text;
        // only the color differs.
        valuePaint = new Paint(textPaint);
        valuePaint.setColor(valueColor);

        center = new Point();
        outerBounds = new RectF();
        innerBounds = new RectF();
    }

    /**
     * Returns the tight pixel bounds of text under textPaint; the label layouts use the height to
     * center the text on the leader line.
     */
    public Size measureText(String text) {
        Rect r = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), r);
        int widtd = r.width();
        int heightd = r.height();
        return new Size(widtd, heightd);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // data is never null, since setDate only clears and refills it; an empty list draws
        // nothing.
        if (data.isEmpty()) {
            return;
        }

        int i = 0;
        for (ProgressRing value : this.data) {
            // Check if the current value is in focus
            boolean focused = (selectedIndex != -1) && (selectedIndex == i);

            // Get the huge circle containing a slice of the pie
            RectF bounds = outerBounds;

            // Update the slice painter color each iteration
            if (value.isActive()) {
                // Active items take getMode() as their color; the rest take a palette entry by
                // position.
                fillPaint.setColor(value.getMode());
                leaderPaint.setColor(value.getMode());
            } else {
                fillPaint.setColor(colors[i % 11]);
                leaderPaint.setColor(colors[i % 11]);
            }
            // A full wedge from the item's start angle over its sweep; with useCenter true it
            // reaches the center, and the white inner wedge drawn next covers that part.
            canvas.drawArc(bounds,
                           value.getCurrentX() ,
                    value.getSweepAngle() ,
                           true,
                           fillPaint);

            // Draw a small arc to separate the donut chart with a clean cut
            canvas.drawArc(innerBounds,
                           value.getCurrentX(),
                           value.getSweepAngle(),
                           true,
                           outlinePaint);

            // Add a line separating the items (slices in the pie)
            drawGuideLine(canvas, value.getCurrentX(), focused);
            // Separators go at both the start angle (getCurrentX) and the end angle (getCurrentY),
            // so each shared boundary gets a line from both neighbouring slices.
            drawGuideLine(canvas, value.getCurrentY(), focused);
            i++;
        }

        // Labels are drawn after every slice so they sit on top of the wedges.
        if (showLabels) {
            drawLabels(canvas);
        }
    }

    /**
     * Draws a white radius from the center to the rim at the given angle in drawArc's clockwise
     * frame; the y term takes sin's magnitude and picks its sign from the half circle. At 270
     * degrees mod is 270, aroundType is -1 and cos is 0, so the line ends at (center.x, center.y -
     * radius), the top. A list of one item gets no separator.
     */
    private void drawGuideLine(Canvas canvas, float degrees, boolean focused) {
        float length = radius;

        int aroundType = 1;
        float mod = degrees % 360;
        if (mod > 180 && mod < 360) {
            aroundType = -1;
        }
        if (data == null || data.size() <=1) {
            return;
        }
        float endX = (float) (center.x + (Math.cos(Math.toRadians(-degrees))) * length);
        float endY = (float) (center.y + (aroundType * Math.abs((Math.sin(Math.toRadians(-degrees))))) * length);

        canvas.drawLine(center.x, center.y, endX, endY, guidePaint);
    }

    /**
     * Labels items 2, 1 and 0 at startPoint, middlePoint and endPoint, each first in the quadrant
     * of its own anchor. A return of 0 comes from an anchor on the vertical axis, and the branches
     * below redraw such labels in a chosen quadrant.
     */
    private void drawLabels(Canvas canvas) {
        computeAnchors();

        // Narrow neighbouring slices get their labels pushed apart vertically
        float startOffset = firstTwoSweep < 30f && firstTwoSweep > 0f ? 40f : 0f;
        // Example: items 1 and 0 sweeping 10 and 15 degrees give lastTwoSweep 25, so the end label
        // moves 40 px down; the start and middle labels split their 40 px, start 20 up and middle
        // 20 down.
        float endOffset = lastTwoSweep < 30f && lastTwoSweep > 0f ? 40f : 0f;

        // A direction of 0 means the label could not be placed in a quadrant
        int endDirection = -1;
        int startDirection;
        if (startPoint != null) {
            startDirection = drawLabel(startPoint, colors[2], data.get(2).getLabel(), data.get(2).getPercentText(), 0, canvas, -(startOffset / 2));
        } else {
            startDirection = -1;
        }
        int middleDirection;
        if (middlePoint != null) {
            middleDirection = drawLabel(middlePoint, colors[1], data.get(1).getLabel(), data.get(1).getPercentText(), 0, canvas, startOffset / 2);
        } else {
            middleDirection = -1;
        }
        // The end anchor lands on the vertical axis when getLabelAnchor snaps it to center.x; it
        // is then forced into the top-right layout.
        if (endPoint != null) {
            endDirection = drawLabel(endPoint, colors[0], data.get(0).getLabel(), data.get(0).getPercentText(), 0, canvas, endOffset);
            if (endDirection == 0) {
                endDirection = drawLabel(endPoint, colors[0], data.get(0).getLabel(), data.get(0).getPercentText(), 1, canvas, 0);
            }
        }

        // Once the start label found its quadrant, no further placement runs, so a middle label
        // that returned 0 is not redrawn.
        if (startDirection > 0) {
            return;
        }
        // No start anchor: a middle label on the vertical axis is redrawn top-left.
        if (startDirection < 0) {
            if (middleDirection > 0) {
                return;
            }
            if (middleDirection == 0) {
                drawLabel(middlePoint, colors[1], data.get(1).getLabel(), data.get(1).getPercentText(), 4, canvas, 0);
            }
            if (endDirection == 0) {
                drawLabel(endPoint, colors[0], data.get(0).getLabel(), data.get(0).getPercentText(), 1, canvas, 0);
            }
            return;
        }
        // Start anchor on the vertical axis: it goes top-right if the middle label took top-left,
        // otherwise top-left.
        if (middleDirection > 0) {
            if (middleDirection == 4) {
                drawLabel(startPoint, colors[2], data.get(2).getLabel(), data.get(2).getPercentText(), 1, canvas, 0);
            } else {
                drawLabel(startPoint, colors[2], data.get(2).getLabel(), data.get(2).getPercentText(), 4, canvas, 0);
            }
            return;
        }
        // Start and middle both on the axis: start goes top-left and middle top-right.
        if (middleDirection == 0) {
            drawLabel(startPoint, colors[2], data.get(2).getLabel(), data.get(2).getPercentText(), 4, canvas, 0);
            drawLabel(middlePoint, colors[1], data.get(1).getLabel(), data.get(1).getPercentText(), 1, canvas, 0);
            if (endDirection == 0) {
                drawLabel(endPoint, colors[0], data.get(0).getLabel(), data.get(0).getPercentText(), 1, canvas, 0);
            }
        }
    }

    /**
     * Recomputes the anchors from the items' angles on each draw, resetting them to null first so
     * a shorter list leaves no stale anchor. With three or more items, start and middle are placed
     * only while items 2 and 1 together sweep under 240 degrees. The end anchor falls back to a
     * fixed 420 degrees, 60 past three o'clock in the lower right, once items 1 and 0 sweep over
     * 90 and item 0 alone over 180.
     */
    private void computeAnchors() {
        startPoint = null;
        middlePoint = null;
        endPoint = null;
        if (data.size() >= 3) {
            ProgressRing mode2 = data.get(2);
            ProgressRing mode1 = data.get(1);
            ProgressRing defaultMode = data.get(0);

            // Sweeps come from the items' current start and end angles, so they follow the
            // animation.
            float sweep2 = mode2.getCurrentY() - mode2.getCurrentX();
            float sweep1 = mode1.getCurrentY() - mode1.getCurrentX();
            float sweepDefault = defaultMode.getCurrentY() - defaultMode.getCurrentX();
            firstTwoSweep = sweep2 + sweep1;
            if (firstTwoSweep <= 90f) {
                startPoint = getAnglePoint(pickAngle(mode2.getCurrentX(), mode2.getCurrentY(), false));
                middlePoint = getAnglePoint(pickAngle(mode1.getCurrentX(), mode1.getCurrentY(), true));

            } else if (firstTwoSweep < 240) {
                middlePoint = getAnglePoint(pickAngle(mode1.getCurrentX(), mode1.getCurrentY(), true));

                if (sweep2 < 45) {
                    startPoint = getAnglePoint(pickAngle(mode2.getCurrentX(), mode2.getCurrentY(), false));
                } else {
                    startPoint = getAnglePoint(pickAngle(mode2.getCurrentX(), mode2.getCurrentY(), false));
                }
            }

            lastTwoSweep = sweep1 + sweepDefault;
            if (lastTwoSweep <= 90) {
                endPoint = getAnglePoint(pickAngle(defaultMode.getCurrentX(), defaultMode.getCurrentY(), true));
            } else if (sweepDefault <= 180) {
                endPoint = getAnglePoint(pickAngle(defaultMode.getCurrentX(), defaultMode.getCurrentY(), true));
            } else {
                endPoint = getAnglePoint(360 + 60);
            }
        } else if (data.size() == 2){
            ProgressRing mode1 = data.get(1);
            ProgressRing defaultMode = data.get(0);

            middlePoint = getAnglePoint(pickAngle(mode1.getCurrentX(), mode1.getCurrentY(), false));
            endPoint = getAnglePoint(pickAngle(defaultMode.getCurrentX(), defaultMode.getCurrentY(), true));
        } else {
            ProgressRing defaultMode = data.get(0);
            endPoint = getAnglePoint(pickAngle(defaultMode.getCurrentX(), defaultMode.getCurrentY(), true));
        }
    }

    /**
     * Picks a label angle inside the span a1 to a2: spans over 60 degrees get a point 30 degrees
     * in from the start when large is true, or in from the end otherwise; narrower spans use the
     * midpoint. Example: 270 to 400 gives 300 or 370, and 270 to 310 gives 290.
     */
    private float pickAngle(float a1, float a2, boolean large) {
        float angle = 0f;
        if (a2 - a1 > 60f) {
            if (large) {
                angle = a1 + 30f;
            } else {
                angle = a2 - 30f;
            }
        } else {
            angle = (a1 + a2) / 2;
        }
        return angle;
    }

    /**
     * Converts an angle to a point labelGap beyond the rim.
     */
    private PointF getAnglePoint(float ag) {
        return getLabelAnchor(ag, 0);
    }

    /**
     * Dispatches to one of four layouts: 1 top-right, 2 bottom-right, 3 bottom-left, 4 top-left.
     * Direction 0 asks getDirection to choose from the anchor; any other value, or a 0 from
     * getDirection, draws nothing and returns 0. Otherwise the return is the layout used.
     */
    private int drawLabel(PointF point, int color, String label, String value, int direction, Canvas canvas, float offy) {
        if (direction == 0) {
            direction = getDirection(point);
        }

        if (direction == 1) {
            return drawLabelTopRight(point, color, label, value, canvas, offy);

        } else if (direction == 2) {
            return drawLabelBottomRight(point, color, label, value, canvas, offy);

        } else if (direction == 3) {
            return drawLabelBottomLeft(point, color, label, value, canvas, offy);

        } else if (direction == 4) {
            return drawLabelTopLeft(point, color, label, value, canvas, offy);

        }
        return 0;
    }

    /**
     * Quadrant of the point around the chart center, with screen y growing downward, so y <=
     * centerY is the upper half. A point whose x equals the center's x matches no branch and
     * yields 0; a point level with the center on the right counts as top-right because that test
     * comes first.
     */
    private int getDirection(PointF point) {
        int direction = 0;
        if (point.x > outerBounds.centerX() && point.y <= outerBounds.centerY()) {
            direction = 1;
        } else if (point.x > outerBounds.centerX() && point.y >= outerBounds.centerY()) {
            direction = 2;
        } else if (point.x < outerBounds.centerX() && point.y >= outerBounds.centerY()) {
            direction = 3;
        } else if (point.x < outerBounds.centerX() && point.y <= outerBounds.centerY()) {
            direction = 4;
        }
        return direction;
    }

    /**
     * Bends the leader from the anchor to an elbow horizontalOffset right and verticalOffset up,
     * plus offy, then runs it right and writes label then value past its end. The run shrinks by
     * however much the label is wider than the reference string. Example at density 1: anchor
     * (100, 50), label 30 px wide, reference 24: elbow (105, 41), line end 132, label centered at
     * 151.
     */
    private int drawLabelTopRight(PointF at, int color, String label, String value, Canvas canvas, float offy) {
        Size labelSize = measureText(label);
        Size valueSize = measureText(value);
        Size maxSize = measureText("标签");
        leaderPaint.setColor(color);

        float x1 = at.x + horizontalOffset;
        float y1 = at.y - verticalOffset + offy;

        float x2 = x1 + lineLength - (labelSize.getWidth() - maxSize.getWidth());

        canvas.drawText(label, x2 + labelSize.getWidth() / 2 + labelGap, y1 + labelSize.getHeight() / 2, textPaint);
        canvas.drawText(value, x2 + labelSize.getWidth() + valueSize.getWidth() / 2 + labelGap * 2, y1 + labelSize.getHeight() / 2, valuePaint);

        canvas.drawLine(at.x, at.y, x1, y1, leaderPaint);
        canvas.drawLine(x1, y1, x2, y1, leaderPaint);

        return 1;
    }

    /**
     * Same as the top-right layout, but the elbow sits verticalOffset below the anchor.
     */
    private int drawLabelBottomRight(PointF at, int color, String label, String value, Canvas canvas, float offy) {
        Size maxSize = measureText("标签");
        Size labelSize = measureText(label);
        Size valueSize = measureText(value);
        leaderPaint.setColor(color);

        float x1 = at.x + horizontalOffset;
        float y1 = at.y + verticalOffset + offy;

        float x2 = x1 + lineLength - (labelSize.getWidth() - maxSize.getWidth());

        canvas.drawText(label, x2 + labelSize.getWidth() / 2 + labelGap, y1 + labelSize.getHeight() / 2, textPaint);
        canvas.drawText(value, x2 + labelSize.getWidth() + valueSize.getWidth() / 2 + labelGap * 2, y1 + labelSize.getHeight() / 2, valuePaint);

        canvas.drawLine(at.x, at.y, x1, y1, leaderPaint);
        canvas.drawLine(x1, y1, x2, y1, leaderPaint);

        return 2;
    }

    /**
     * Mirror of the right-hand layouts: the line runs left, the value sits nearest the line end
     * and the label further left, so the pair still reads label then value; the elbow is below the
     * anchor.
     */
    private int drawLabelBottomLeft(PointF at, int color, String label, String value, Canvas canvas, float offy) {
        Size maxSize = measureText("标签");
        Size labelSize = measureText(label);
        Size valueSize = measureText(value);
        leaderPaint.setColor(color);

        float x1 = at.x - horizontalOffset;
        float y1 = at.y + verticalOffset + offy;

        float x2 = x1 - (lineLength - (labelSize.getWidth() - maxSize.getWidth()));
        // With centered text, the label's center is one value width, half its own width and two
        // gaps left of the line end.
        canvas.drawText(label, x2 - valueSize.getWidth() - labelSize.getWidth() / 2 - labelGap * 2, y1 + labelSize.getHeight() / 2, textPaint);

        canvas.drawText(value, x2 - valueSize.getWidth() / 2 - labelGap, y1 + labelSize.getHeight() / 2, valuePaint);

        canvas.drawLine(at.x, at.y, x1, y1, leaderPaint);
        canvas.drawLine(x1, y1, x2, y1, leaderPaint);
        return 3;
    }

    /**
     * Top-left variant of the mirrored layout, with the elbow above the anchor.
     */
    private int drawLabelTopLeft(PointF at, int color, String label, String value, Canvas canvas, float offy) {
        Size maxSize = measureText("标签");
        Size labelSize = measureText(label);
        Size valueSize = measureText(value);
        leaderPaint.setColor(color);
        float x1 = at.x - horizontalOffset;
        float y1 = at.y - verticalOffset + offy;

        float x2 = x1 - (lineLength - (labelSize.getWidth() - maxSize.getWidth()));

        canvas.drawText(label, x2 - valueSize.getWidth() - labelSize.getWidth() / 2 - labelGap * 2, y1 + labelSize.getHeight() / 2, textPaint);
        canvas.drawText(value, x2 - valueSize.getWidth() / 2 - labelGap, y1 + labelSize.getHeight() / 2, valuePaint);


        canvas.drawLine(at.x, at.y, x1, y1, leaderPaint);
        canvas.drawLine(x1, y1, x2, y1, leaderPaint);
        return 4;
    }

    /**
     * Same angle-to-point mapping as drawGuideLine, at radius plus labelGap. Within 3 degrees of
     * 270 or 630, the top in the first or second turn, x snaps to center.x; angles pass 360
     * because assignAngles starts at 270. getDirection then returns 0 for that anchor.
     */
    private PointF getLabelAnchor(float degrees, float length) {
        int  aroundType = 1;
        float mod = degrees % 360;
        if (mod > 180 && mod < 360) {
            aroundType = -1;
        }
        float x = (float) (center.x + (Math.cos(Math.toRadians(-degrees))) * (radius + labelGap));
        float y = (float) (center.y + (aroundType * Math.abs((Math.sin(Math.toRadians(-degrees))))) * (radius + labelGap));
        // Snap to the vertical axis when the angle points straight up
        float offX = Math.abs(degrees - 270) < 3 || Math.abs(degrees - 630) < 3 ? center.x : x;
        return new PointF(offX, y);
    }

    /**
     * Width is measured first because measureHeight reads measuredWidth. A radius of 21 percent of
     * the width makes the chart 42 percent of the width across, matching the preferred height
     * before padding. Example: width 1000 gives radius 210, inner radius 105 and a preferred
     * height of 420 plus twice verticalPadding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);

        radius = (int) (measuredWidth * 0.21f);
        center.set(measuredWidth / 2, measuredHeight / 2);
        outerBounds.set(
                center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius);
        innerBounds.set(
                center.x - radius * innerRatio,
                center.y - radius * innerRatio,
                center.x + radius * innerRatio,
                center.y + radius * innerRatio);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureHeight(int measureSpec) {
        int preferred = measuredWidth * 42 / 100;
        return getMeasurement(measureSpec, preferred + verticalPadding * 2);
    }

    private int measureWidth(int measureSpec) {
        int preferred = 3;
        return getMeasurement(measureSpec, preferred);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the preferred size by it, and UNSPECIFIED uses
     * the preferred size.
     */
    private int getMeasurement(int measureSpec, int preferred) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int measurement;

        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.EXACTLY:
                measurement = specSize;
                break;
            case MeasureSpec.AT_MOST:
                measurement = Math.min(preferred, specSize);
                break;
            default:
                measurement = preferred;
                break;
        }
        return measurement;
    }



    /**
     * Consumes every touch event without acting on it; selectedIndex is not changed here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Working copies of the items that drawing and animation read; refilled only by setDate.
     */
    public ArrayList<ProgressRing> data = new ArrayList<>();

    /**
     * Lays out the caller's items first, which sets positions on the passed objects, then wraps
     * each in a new ProgressRing built from its start angle twice plus the item itself. A null or
     * empty list leaves data empty. Removing pending callbacks before posting keeps a single
     * animation loop running.
     */
    public void setDate(ArrayList<ProgressRing> datas) {

        if (datas != null) {
            assignAngles(datas);
        }
        data.clear();
        if (datas == null || datas.isEmpty()) {
            data.clear();
        } else {
            for (ProgressRing item : datas) {
                data.add(new ProgressRing(item.getCurrentX(), item.getCurrentX(), item));
            }
        }

        removeCallbacks(animationRunnable);
        post(animationRunnable);
    }

    /**
     * Places items end to end clockwise from 270, the top. Example: sweeps 90, 180 and 90 give
     * spans 270 to 360, 360 to 540 and 540 to 630, so angles pass 360 and the angle helpers reduce
     * them with % 360.
     */
    private void assignAngles(ArrayList<ProgressRing> data) {
        float currentAngle = 270;
        for (ProgressRing item : data) {
            item.setCurrentPosition(currentAngle, currentAngle + item.getSweepAngle());
            currentAngle += item.getSweepAngle();
        }
    }

    /**
     * Steps every item once per run and reposts itself after 10 ms while any item is unsettled;
     * invalidate runs on every pass, including the last, so the settled state is drawn.
     */
    public Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            boolean redraw = false;
            for (ProgressRing item : data) {
                item.update();
                if (!item.isSettled()) {
                    redraw = true;
                }
            }
            if (redraw) {
                postDelayed(this, 10);
            }
            invalidate();
        }
    };
}
