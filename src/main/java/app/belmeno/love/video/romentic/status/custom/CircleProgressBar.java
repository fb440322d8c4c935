/*
 * Draws a circular progress ring with a label. Each setter stores its value and calls invalidate.
 * onDraw then draws a full translucent track, an arc swept in proportion to progress over
 * maxValue, and the progress number with a percent sign in the centre.
 */
package app.belmeno.love.video.romentic.status.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as the progress goes from 0 to the max value. */
public class CircleProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxValue = 100;
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to pixels, e.g. 18 px at density 3; the track and the arc share this
        // width.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(0x66FFFFFF);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setColor(0xFFFF4081);
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 16 follow the user's font-size setting, as sp units do.
        text.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the view; an 18 px stroke gives a 9 px inset.
        float inset = track.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, track);
        // -90 degrees starts the arc at 12 o'clock. Progress 25 of maxValue 100 sweeps 360 * 25 /
        // 100 = 90 degrees. The float literal comes first, so the whole expression is computed in
        // float.
        canvas.drawArc(oval, -90, 360f * progress / maxValue, false, arc);
        // ascent is negative, so height minus ascent minus descent, halved, puts the baseline
        // where the glyphs come out vertically centred.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - text.ascent() - text.descent()) / 2, text);
    }
}
