/*
 * Holds the two thumbs as fractions from 0 to 1 and converts them to values of the bar's Number
 * type only when they are read. On ACTION_DOWN the nearer thumb is chosen. Each move maps x to a
 * fraction, snaps it through the value type and clamps it against the other thumb. onDraw maps the
 * fractions back to x inside the padding and a margin of one thumb radius. The listener hears each
 * change or only the release, depending on notifyWhileDragging, and the public setters never
 * notify it.
 */
package ua.lorvotix.gd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import ua.lorvotix.gd.R;

/**
 * A seek bar with two thumbs that select a range between an absolute minimum and maximum. Touch
 * drags the thumb nearer to the finger; the thumbs do not cross. Values are of the type of the
 * bounds given (Integer bounds give whole-number values, so the thumbs snap to them).
 */
public class RangeSeekBar<T extends Number> extends View {

    private final T absoluteMinValue;
    private final T absoluteMaxValue;
    /**
     * The bounds as doubles for the arithmetic; equal bounds make every value map to 0.
     */
    private final double absoluteMin;
    private final double absoluteMax;

    /**
     * Thumb positions as fractions of the bar, 0 at the left end and 1 at the right end.
     */
    private double normalizedMinValue = 0d;
    /**
     * normalizedMinValue <= normalizedMaxValue is kept by both setters and by trackTouch.
     */
    private double normalizedMaxValue = 1d;

    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;
    /**
     * The thumb dragged by the current gesture; NO_THUMB between gestures.
     */
    private int pressedThumb = NO_THUMB;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private final int rangeColor;
    private final int lineColor;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.absoluteMin = absoluteMinValue.doubleValue();
        this.absoluteMax = absoluteMaxValue.doubleValue();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled to pixels; a density of 2 gives a 24 px radius and a 8 px line.
        thumbRadius = 12 * density;
        lineHeight = 4 * density;
        rangeColor = ContextCompat.getColor(context, R.color.color_primary);
        lineColor = ContextCompat.getColor(context, R.color.tickets_grey);
        setFocusable(true);
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * When true the listener hears every move while dragging; otherwise only the release.
     */
    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    private T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    private T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    /**
     * Moves the left thumb without telling the listener. It stops at the right thumb.
     */
    public void setSelectedMinValue(T value) {
        // valueToNormalized first clamps a value beyond the absolute bounds to 0 or 1.
        normalizedMinValue = Math.min(valueToNormalized(value), normalizedMaxValue);
        invalidate();
    }

    /**
     * Moves the right thumb without telling the listener. It stops at the left thumb.
     */
    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(valueToNormalized(value), normalizedMinValue);
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // For an Integer bar from 0 to 10, a fraction of 0.34 gives 3.4, which is rounded to 3.
        double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
        Number result;
        if (absoluteMinValue instanceof Integer) {
            result = (int) Math.round(v);
        } else if (absoluteMinValue instanceof Long) {
            result = Math.round(v);
        } else if (absoluteMinValue instanceof Float) {
            result = (float) v;
        } else {
            // Number types other than the three above get a Double.
            result = v;
        }
        return (T) result;
    }

    private double valueToNormalized(T value) {
        // Keeps equal bounds from dividing by zero.
        if (absoluteMax == absoluteMin) {
            return 0d;
        }
        double normalized = (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
        return Math.max(0d, Math.min(1d, normalized));
    }

    private float normalizedToScreen(double normalized) {
        // Thumb centres run from paddingLeft + radius to width - paddingRight - radius, so a thumb
        // at either end fits; with width 200, no padding and radius 24, 0 maps to 24, 0.5 to 100
        // and 1 to 176.
        return (float) (getPaddingLeft() + thumbRadius
                + normalized * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius));
    }

    private double screenToNormalized(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout, or in a view too narrow for two thumb radii, every x maps to 0.
        if (width <= 0) {
            return 0d;
        }
        double normalized = (x - getPaddingLeft() - thumbRadius) / width;
        // The clamp pins a thumb at the end when the finger goes past it.
        return Math.max(0d, Math.min(1d, normalized));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and EXACTLY both take the given width; UNSPECIFIED falls back to twenty thumb
        // radii.
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec)
                : (int) (thumbRadius * 20);
        // One thumb diameter plus padding, unless an exact height is demanded.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = normalizedToScreen(normalizedMinValue);
        float maxX = normalizedToScreen(normalizedMaxValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        // The whole track goes down first, so the range segment drawn next covers its middle part.
        canvas.drawRect(normalizedToScreen(0d), centerY - lineHeight / 2, normalizedToScreen(1d),
                centerY + lineHeight / 2, paint);

        paint.setColor(rangeColor);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

        // The paint still holds rangeColor, so both thumbs share the range color; the dragged
        // thumb is full size and the other 80%.
        canvas.drawCircle(minX, centerY, pressedThumb == MIN_THUMB ? thumbRadius : thumbRadius * 0.8f, paint);
        canvas.drawCircle(maxX, centerY, pressedThumb == MAX_THUMB ? thumbRadius : thumbRadius * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb is chosen once per gesture, so a move keeps dragging it even when the
                // finger passes the other thumb.
                pressedThumb = nearerThumb(event.getX());
                setPressed(true);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps to the touch point at once.
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    trackTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != NO_THUMB) {
                    trackTouch(event.getX());
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    invalidate();
                    // While dragging the listener has already heard each move.
                    if (!notifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends without a release notification; the thumb stays where
                // the last move left it.
                pressedThumb = NO_THUMB;
                setPressed(false);
                invalidate();
                return true;
        }
        // Other actions go to the plain View handling.
        return super.onTouchEvent(event);
    }

    /**
     * The thumb nearer to x; when both sit on the same spot, the one that can still move that way.
     */
    private int nearerThumb(float x) {
        float minDistance = Math.abs(x - normalizedToScreen(normalizedMinValue));
        float maxDistance = Math.abs(x - normalizedToScreen(normalizedMaxValue));
        // Equal distances happen when both thumbs share a spot or x lies exactly midway. With both
        // at 100 and x at 90 the min thumb is chosen; with thumbs at 50 and 150 and x at 100 the
        // max thumb is.
        if (minDistance == maxDistance) {
            return x < normalizedToScreen(normalizedMinValue) ? MIN_THUMB : MAX_THUMB;
        }
        return minDistance < maxDistance ? MIN_THUMB : MAX_THUMB;
    }

    private void trackTouch(float x) {
        double oldMin = normalizedMinValue;
        double oldMax = normalizedMaxValue;
        // Snapped to a value of the bar's type, so whole-number bars stop on whole numbers.
        double normalized = valueToNormalized(normalizedToValue(screenToNormalized(x)));
        if (pressedThumb == MIN_THUMB) {
            // A min thumb dragged past the max thumb stops on it; the max thumb stops the same
            // way.
            normalizedMinValue = Math.min(normalized, normalizedMaxValue);
        } else if (pressedThumb == MAX_THUMB) {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue);
        }
        invalidate();
        // After snapping, a move that stays on the same value is not reported.
        if (notifyWhileDragging && (oldMin != normalizedMinValue || oldMax != normalizedMaxValue)) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            // The listener gets values of the bar's type, not fractions.
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
