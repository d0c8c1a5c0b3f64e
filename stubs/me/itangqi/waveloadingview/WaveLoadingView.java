// Stand-in for the WaveLoadingView library, which no registry here serves: a small view with only
// the members the app calls. It draws a circle filled with a wave up to the progress value, its
// border, and the centre and bottom titles.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {

    public enum ShapeType {
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String centerTitle = "";
    private String bottomTitle = "";
    private int centerTitleColor = Color.WHITE;
    private int bottomTitleColor = Color.WHITE;
    private float centerTitleSize = 22;
    private int progressValue = 50;
    private float borderWidth;
    private int amplitudeRatio = 20;
    private int waveColor = Color.BLUE;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The circle is the one shape drawn. */
    public void setShapeType(ShapeType shapeType) {
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public String getCenterTitle() {
        return centerTitle;
    }

    public void setCenterTitleColor(int color) {
        centerTitleColor = color;
        invalidate();
    }

    /** The size in sp, as the library takes it. */
    public void setCenterTitleSize(float size) {
        centerTitleSize = size;
        invalidate();
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
        invalidate();
    }

    public void setBottomTitleColor(int color) {
        bottomTitleColor = color;
        invalidate();
    }

    /** From 0 (empty) to 100 (full). */
    public void setProgressValue(int progress) {
        progressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    /** The wave's height, in thousandths of the view's height. */
    public void setAmplitudeRatio(int ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = Math.min(w, h) / 2 - borderWidth / 2;
        float cx = w / 2, cy = h / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);

        // The water: a sine wave across the circle at the progress level, clipped to the circle.
        float level = cy + r - 2 * r * progressValue / 100f;
        float amplitude = h * amplitudeRatio / 1000f;
        Path water = new Path();
        water.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            water.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w));
        }
        water.lineTo(w, h);
        water.close();
        Path circle = new Path();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setColor(waveColor);
        canvas.drawPath(water, paint);
        canvas.restore();

        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            canvas.drawCircle(cx, cy, r, paint);
        }

        float density = getResources().getDisplayMetrics().scaledDensity;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(centerTitleColor);
        paint.setTextSize(centerTitleSize * density);
        canvas.drawText(centerTitle, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        paint.setColor(bottomTitleColor);
        paint.setTextSize(centerTitleSize * density * 0.6f);
        canvas.drawText(bottomTitle, cx, cy + r / 2, paint);
    }
}
