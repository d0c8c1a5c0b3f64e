// Stand-in for the DecoView library's view, which no registry here serves: a small view with only
// the members the app calls. It draws each series as an arc, filled to the position that the
// last event for it set, in the order the series were added.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void deleteAll() {
        series.clear();
        invalidate();
    }

    /** totalAngle is the sweep of a full series; rotateAngle turns its start, 0 at the top. */
    public void configureAngles(int totalAngle, int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /** Returns the index that events name the series by. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    public void addEvent(final DecoEvent event) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event.index < series.size()) {
                    series.get(event.index).position = event.position;
                    invalidate();
                }
            }
        }, event.delay);
    }

    /** The position that the series at this index is drawn at. */
    public float getPosition(int index) {
        return series.get(index).position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (SeriesItem item : series) {
            float inset = item.lineWidth / 2;
            RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
            float side = Math.min(oval.width(), oval.height());
            oval.inset((oval.width() - side) / 2, (oval.height() - side) / 2);
            float sweep = totalAngle * (item.position - item.min) / (item.max - item.min);
            paint.setColor(item.color);
            paint.setStrokeWidth(item.lineWidth);
            paint.setStrokeCap(item.capRounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            canvas.drawArc(oval, rotateAngle - 90, item.clockwise ? sweep : -sweep, false, paint);
        }
    }
}
