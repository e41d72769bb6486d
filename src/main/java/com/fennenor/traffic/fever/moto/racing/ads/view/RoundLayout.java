/*
 * Gives a RelativeLayout rounded corners by drawing its children into an offscreen layer and then
 * erasing the area outside each corner's arc. Radii come from four XML attributes, defaulting to
 * 30 px, and a radius of 0 or less leaves that corner square. dispatchDraw fixes the order: save
 * layer, draw children, erase the four corners, restore.
 */
package com.fennenor.traffic.fever.moto.racing.ads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fennenor.traffic.fever.moto.racing.R;

public class RoundLayout extends RelativeLayout {
    private Paint imagePaint;
    private Paint roundPaint;
    /**
     * Default radius in pixels, used when the matching attribute is absent.
     */
    private float topLeftRadius = 30.0f;
    private float topRightRadius = 30.0f;
    private float bottomLeftRadius = 30.0f;
    private float bottomRightRadius = 30.0f;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Each attribute is read as a whole pixel size, and the TypedArray must be recycled after
        // the last read.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.simgamestrafficfever_RoundLayout);
        this.topLeftRadius = attributes.getDimensionPixelSize(R.styleable.simgamestrafficfever_RoundLayout_roundTopLeftRadius, (int)this.topLeftRadius);
        this.topRightRadius = attributes.getDimensionPixelSize(R.styleable.simgamestrafficfever_RoundLayout_roundTopRightRadius, (int)this.topRightRadius);
        this.bottomLeftRadius = attributes.getDimensionPixelSize(R.styleable.simgamestrafficfever_RoundLayout_roundBottomLeftRadius, (int)this.bottomLeftRadius);
        this.bottomRightRadius = attributes.getDimensionPixelSize(R.styleable.simgamestrafficfever_RoundLayout_roundBottomRightRadius, (int)this.bottomRightRadius);
        attributes.recycle();
        this.roundPaint = new Paint();
        this.roundPaint.setColor(Color.WHITE);
        this.roundPaint.setAntiAlias(true);
        this.roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT clears destination pixels wherever this opaque fill lands, so drawing a corner
        // path makes that area transparent.
        this.roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.imagePaint = new Paint();
        this.imagePaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer confines the DST_OUT erase to the children's pixels; drawn straight onto the
        // canvas it would also clear what lies beneath this view.
        canvas.saveLayer(new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight()), this.imagePaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        // Restoring composites the trimmed layer back onto the canvas.
        canvas.restore();
    }

    /**
     * With radius 30 the path runs (0,30) to (0,0) to (30,0), then arcs on the 60x60 oval from
     * -90° back to 180°, ending at (0,30), so only the wedge between the square corner and the
     * curve is erased.
     */
    private void drawTopLeft(Canvas canvas) {
        if (this.topLeftRadius > 0.0f) {
            Path path = new Path();
            path.moveTo(0.0f, this.topLeftRadius);
            path.lineTo(0.0f, 0.0f);
            path.lineTo(this.topLeftRadius, 0.0f);
            path.arcTo(new RectF(0.0f, 0.0f, this.topLeftRadius * 2.0f, this.topLeftRadius * 2.0f), -90.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.roundPaint);
        }
    }

    /**
     * Same wedge mirrored against the right edge; the arc sweeps from 0° back to -90° on the
     * top-right oval.
     */
    private void drawTopRight(Canvas canvas) {
        if (this.topRightRadius > 0.0f) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - this.topRightRadius, 0.0f);
            path.lineTo(width, 0.0f);
            path.lineTo(width, this.topRightRadius);
            path.arcTo(new RectF(width - (this.topRightRadius * 2.0f), 0.0f, width, this.topRightRadius * 2.0f), 0.0f, -90.0f);
            path.close();
            canvas.drawPath(path, this.roundPaint);
        }
    }

    /**
     * Bottom corners measure from getHeight(); this arc sweeps from 90° to 180°, from the bottom
     * edge up to the left edge.
     */
    private void drawBottomLeft(Canvas canvas) {
        if (this.bottomLeftRadius > 0.0f) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0.0f, height - this.bottomLeftRadius);
            path.lineTo(0.0f, height);
            path.lineTo(this.bottomLeftRadius, height);
            path.arcTo(new RectF(0.0f, height - (this.bottomLeftRadius * 2.0f), this.bottomLeftRadius * 2.0f, height), 90.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.roundPaint);
        }
    }

    /**
     * The arc sweeps from 0° to 90°, tracing the curve from the right edge down to the bottom
     * edge.
     */
    private void drawBottomRight(Canvas canvas) {
        if (this.bottomRightRadius > 0.0f) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - this.bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - this.bottomRightRadius);
            path.arcTo(new RectF(width - (this.bottomRightRadius * 2.0f), height - (this.bottomRightRadius * 2.0f), width, height), 0.0f, 90.0f);
            path.close();
            canvas.drawPath(path, this.roundPaint);
        }
    }
}
