/*
 * Turns touches into a pattern string and draws it. onTouchEvent adds dots to one shared
 * StringBuilder, onDraw paints from that same builder, and the owner empties it with clear() after
 * onPatternDone.
 */
package com.lin.samlauncher.keyguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3x3 grid of dots; a drag joins dots (each once) and, on lifting the finger, gives the
 * listener the joined dots as digits 0 to 8 in order, e.g. "0148".
 */
public class PatternView extends View {
	public interface OnPatternListener {
		void onPatternDone(String pattern);
	}

	private final StringBuilder pattern = new StringBuilder();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void clear() {
		pattern.setLength(0);
		invalidate();
	}

	/**
	 * Cells come from the shorter side, so a 300 by 600 view has 100-pixel cells.
	 */
	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	/**
	 * The square grid is centred in the view; in that 300 by 600 view, dot 4 sits at x 0 + 1.5*100
	 * = 150 and y 150 + 1.5*100 = 300.
	 */
	private float centerX(int dot) {
		return (getWidth() - 3 * cell()) / 2 + (dot % 3 + 0.5f) * cell();
	}

	private float centerY(int dot) {
		return (getHeight() - 3 * cell()) / 2 + (dot / 3 + 0.5f) * cell();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX(), touchY = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) pattern.setLength(0);
		for (int dot = 0; dot < 9; dot++) {
			// Hit circles have radius cell/3 and their centres are a full cell apart, so they
			// don't overlap and one event joins at most one dot; a dot already joined is skipped.
			if (Math.hypot(touchX - centerX(dot), touchY - centerY(dot)) < cell() / 3
					&& pattern.indexOf(String.valueOf(dot)) < 0) pattern.append(dot);
		}
		if (event.getAction() == MotionEvent.ACTION_UP && pattern.length() > 0 && listener != null) {
			listener.onPatternDone(pattern.toString());
		}
		invalidate();
		// Returning true keeps the gesture's move and up events coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = cell() / 10;
		paint.setColor(0xFF1976D2);
		for (int i = 1; i < pattern.length(); i++) {
			int a = pattern.charAt(i - 1) - '0', b = pattern.charAt(i) - '0';
			canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
		}
		for (int dot = 0; dot < 9; dot++) {
			paint.setColor(pattern.indexOf(String.valueOf(dot)) < 0 ? 0xFF9E9E9E : 0xFF1976D2);
			canvas.drawCircle(centerX(dot), centerY(dot), radius, paint);
		}
	}
}
