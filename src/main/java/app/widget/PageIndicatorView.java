/*
 * Draws a row of page dots, with the dot at currentIndex larger and lighter than the others. All
 * sizes are converted from dp in the constructor. onMeasure sizes the view to fit the row exactly,
 * and onDraw places the dots left to right at those sizes. With pageCount of one or less, the view
 * keeps the default measure and draws nothing.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * <pre>
 * 实现引导页点点点
 * </pre>
 */
public class PageIndicatorView extends View {


    public Context context;
    public Paint paint;

    /**
     * Gap between dots in pixels, like the other sizes below.
     */
    public int dotSpacing;

    public int activeDotDiameter;

    public int dotRadius;

    public int activeRadius;
    public int dotDiameter;

    /**
     * Vertical centre of the dots. onMeasure sets it to the larger radius so that every dot fits
     * below the top edge.
     */
    public int indicatorY;

    /**
     * Set from outside and read on every measure and draw.
     */
    public int pageCount;
    public int currentIndex;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Translucent black in ARGB; onDraw sets the colour again for every dot.
        paint.setColor(0x88000000);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the indicator at the bottom centre of a FrameLayout parent, with 5dp margins on
        // every side.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.leftMargin = dp2px(context, 5);
        layoutParams.rightMargin = dp2px(context, 5);
        layoutParams.topMargin = dp2px(context, 5);
        layoutParams.bottomMargin = dp2px(context, 5);
        dotSpacing = dp2px(context, 5);
        dotDiameter = dp2px(context, 5);
        activeDotDiameter = dp2px(context, 7);
        // Integer halving: a 7-pixel diameter at density 1 gives radius 3.
        dotRadius = dotDiameter / 2;
        activeRadius = activeDotDiameter / 2;
        setLayoutParams(layoutParams);

    }

    /**
     * Rounds to the nearest pixel: 5dp at density 1.5 gives (int)(7.5 + 0.5) = 8.
     */
    public int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 1) {
            return;
        }
        float startX = 0;
        // Example at density 2 (dot 10px, active dot 14px, gap 10px) with three pages and
        // currentIndex 1: the centres fall at x 5, 27 and 49, and the right edge at 54.
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(currentIndex == i ? 0x88FFFFFF : 0x88000000);
            int diameter = currentIndex == i ? activeDotDiameter : dotDiameter;
            float radius = currentIndex == i ? activeRadius : dotRadius;
            canvas.drawCircle(startX + radius, indicatorY, radius, paint);
            startX += diameter + dotSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pageCount <= 1) {
            return;
        }

        indicatorY = Math.max(activeRadius, dotRadius);
        // One active dot plus pageCount-1 normal dots and pageCount-1 gaps. For the example in
        // onDraw this gives 10*2 + 14 + 10*2 = 54 px wide and 14 px tall.
        int width = dotSpacing * (pageCount - 1) + activeDotDiameter + dotDiameter * (pageCount - 1);
        setMeasuredDimension(width, Math.max(dotDiameter, activeDotDiameter));
    }

}
