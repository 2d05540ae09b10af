/*
 * Draws a pie wedge as a standalone view. The constructor reads the default display and stores the
 * sweep. onMeasure then sizes the view from the display width, and onDraw fills an arc of that
 * many degrees inside the same square.
 */
package com.pelnelio.Classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

/**
 * Filled pie wedge drawn in a square one tenth of the display width, sweeping the given degrees
 * from twelve o'clock in a fixed colour.
 */
public final class CircleProgressView extends View {

	int heightSpec;
	Display display;
	int startAngle;
	int sweepAngle;
	int widthSpec;
	int color;
	int offset = 0;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleProgressView(Context context, int start, int sweep,
			int color) {
		super(context);
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();
		// Canvas angles run clockwise from three o'clock, so 270 starts the wedge at twelve
		// o'clock, and a sweep of 90 fills the top-right quarter.
		startAngle = 270;
		this.sweepAngle = sweep;
		this.color = color;

		paint.setColor(Color.parseColor("#0E91A8"));
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// On a display 1080 pixels wide, the oval spans 0 to 108 on both axes. Integer division
		// drops any remainder.
		RectF oval = new RectF(0, 0, display.getWidth() / 10,
				display.getWidth() / 10);

		canvas.drawArc(oval, startAngle, sweepAngle, true, paint);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.widthSpec = widthMeasureSpec;
		this.heightSpec = heightMeasureSpec;

		// The parent's measure specs are stored but not applied, so layout params cannot resize
		// this view.
		this.setMeasuredDimension(display.getWidth() / 10,
				display.getWidth() / 10);
	}
}
