// Stand-in for the waveform seek bar view: bars drawn from setWaveform's bytes, those left of
// progress/duration marked; a touch turns its x into a progress on the duration's scale and hands
// it to the listener.
package com.rexprog.audiowaveseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AudioWaveSeekBar extends View {

    public interface SeekBarChangeListener {
        void OnSeekBarChangeListener(int progress);
    }

    private final Paint paint = new Paint();
    private byte[] waveform = new byte[0];
    private int progress;
    private int duration;
    private SeekBarChangeListener listener;

    public AudioWaveSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveform(byte[] waveform) {
        this.waveform = waveform;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
        invalidate();
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = Math.max(0, Math.min(event.getX(), getWidth()));
            setProgress(getWidth() == 0 ? 0 : (int) ((long) duration * x / getWidth()));
            if (listener != null) {
                listener.OnSeekBarChangeListener(progress);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (waveform.length == 0) {
            return;
        }
        float bar = (float) getWidth() / waveform.length;
        float played = duration == 0 ? 0 : getWidth() * (float) progress / duration;
        for (int i = 0; i < waveform.length; i++) {
            float height = getHeight() * (0.2f + 0.8f * (waveform[i] & 0x7f) / 127f);
            paint.setColor(i * bar < played ? Color.rgb(21, 101, 192) : Color.LTGRAY);
            canvas.drawRect(i * bar, (getHeight() - height) / 2, (i + 1) * bar - 1, (getHeight() + height) / 2, paint);
        }
    }
}
