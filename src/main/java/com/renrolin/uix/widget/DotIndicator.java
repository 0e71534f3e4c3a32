/*
 * Custom view that draws one filled circle per item, taking the item count and selected position
 * from BaseView. It sizes itself to fit exactly that row of dots.
 */
package com.renrolin.uix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.renrolin.uix.base.BaseView;
import app.common.util.DensityUtils;

public class DotIndicator extends BaseView {
  public static final int MAX_INT_VALUE = Integer.MAX_VALUE;
  public static final int DEFAULT_DOT_RADIUS = 3; // dp
  public static final int DEFAULT_DOT_GAP = 4; // dp
  public static final int NO_SELECTION = -1;

  public Paint paint;

  public int unselectedColor;
  public int selectedColor;

  public int dotRadius;
  public int dotGap;

  public DotIndicator(Context context) {
    this(context, null);
  }

  public DotIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);

    dotRadius = DensityUtils.dpToPx(context, DEFAULT_DOT_RADIUS);
    dotGap = DensityUtils.dpToPx(context, DEFAULT_DOT_GAP);
    unselectedColor = MAX_INT_VALUE;
    selectedColor = Color.WHITE;

    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
  }

  public void setColors(int unselectedColor, int selectedColor) {
    this.unselectedColor = unselectedColor;
    this.selectedColor = selectedColor;

    invalidate();
  }

  public void setDotGap(int dotGap) {
    this.dotGap = dotGap;

    invalidate();
  }

  public void setDotRadius(int dotRadius) {
    this.dotRadius = dotRadius;

    invalidate();
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores the parent's specs. E.g. 3 dots with radius 6 and gap 8 give width 12*3+8*2=52 and
    // height 12, and zero dots give 0 by 0.
    final int count = getCount();

    int width = 0;
    if(count != 0) {
      width = (dotRadius * 2 * count + dotGap * (count - 1));
    }

    int height = count != 0 ? 2 * dotRadius : 0;

    setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }

  @Override public void onDraw(Canvas canvas) {
    final int count = getCount();
    // All centres sit on one row, one radius below the top edge.
    final int top = dotRadius;
    int left;

    for (int i = 0; i < count; i++) {
      // The centre x for dot i is i steps of diameter plus gap, offset by one radius; with radius
      // 6 and gap 8, dot 2 sits at 46.
      left = (dotRadius * 2 + dotGap) * i + dotRadius;
      // NO_SELECTION, -1, matches no index, so every dot then uses the unselected color.
      boolean isSelected = i == getPosition();
      paint.setColor(isSelected ? selectedColor : unselectedColor);
      canvas.drawCircle(left, top, dotRadius, paint);
    }
  }
}
