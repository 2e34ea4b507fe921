package com.XS.VideoPlayerX.ExtrasSetting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round dial from 0 to 100. Progress runs clockwise from the top; a drag sets it from the
 * touch's angle around the centre.
 */
public class CircularSeekBar extends View {

    public interface OnBassChangeListener {
        void onBassChanged(CircularSeekBar seekBar, int progress, boolean fromUser);
    }

    private static final int MAX = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;
    private OnBassChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(12);
        trackPaint.setColor(Color.DKGRAY);
        progressPaint.set(trackPaint);
    }

    public void setOnSeekBarChangeListener(OnBassChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only moves the dial: the listener hears of drags alone.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth();
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        progressPaint.setColor(isEnabled() ? Color.CYAN : Color.GRAY);
        canvas.drawArc(arcBounds, -90, 360f * progress / MAX, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // 0 degrees is straight up from the centre, 90 to its right.
            double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            if (angle < 0) {
                angle += 360;
            }
            setProgress((int) Math.round(angle * MAX / 360));
            if (listener != null) {
                listener.onBassChanged(this, progress, true);
            }
        }
        return true;
    }
}
