/*
 * Stand-in for the TextDrawable library (com.amulyakhare.textdrawable), written for this app.
 * It draws a filled circle of one colour with a short text centred on it in white.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * A round badge: an oval filled with a colour, with text drawn in its centre. Its intrinsic size
 * is -1 (none), so it fills the bounds it is given (an ImageView sizes it to the view).
 */
public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint;

    private TextDrawable(String text, int color) {
        super(new OvalShape());
        this.text = text == null ? "" : text;
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
        getPaint().setColor(color);
        getPaint().setAntiAlias(true);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Starts building a drawable.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Draws the circle, then the text centred on it: half the shorter side high, shrunk if needed
     * so it spans at most 80% of it.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int size = Math.min(r.width(), r.height());
        if (size <= 0 || text.isEmpty()) {
            return;
        }
        textPaint.setTextSize(size / 2f);
        float width = textPaint.measureText(text);
        // Shrinking the text to fit 80% of the shorter side is this stub's own step; the library
        // keeps the text at half the shorter side, however wide it is.
        if (width > size * 0.8f) {
            textPaint.setTextSize(size / 2f * size * 0.8f / width);
        }
        float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    /**
     * Builds TextDrawable instances.
     */
    public static class Builder {

        private Builder() {
        }

        /**
         * A round drawable of the given colour with the text (null counts as empty) on it.
         */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color);
        }
    }
}
