/*
 * Progress ring view. setProgress runs a ValueAnimator from the value currently drawn, and each
 * frame stores the new value and invalidates. onDraw then draws a grey full ring with the coloured
 * arc over it, inside the padded bounds.
 */
package com.weldeto.oa.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc for a percentage, drawn from the top; a negative percentage runs
 * counter-clockwise.
 */
public class CircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFE5E5E5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF59B29C);
    }

    /**
     * Animates the arc from the shown value to progress (a percentage) over duration ms.
     */
    public void setProgress(int progress, int duration) {
        if (animator != null) {
            // Cancelling stops the old animation at its current value, which the new one starts
            // from, so two animators never write progress together.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            this.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke, centred on the oval, stays inside
        // the padding; a 6dp stroke at density 2 is 12px, an inset of 6px.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(oval, ringPaint);
        // -90 degrees is the top and each percent is 3.6 degrees, so 25 sweeps 90 and a value of
        // 100 or more closes the ring.
        canvas.drawArc(oval, -90, progress * 3.6f, false, arcPaint);
    }
}
