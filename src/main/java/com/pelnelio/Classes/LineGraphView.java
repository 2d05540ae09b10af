/*
 * Draws a labelled horizontal bar whose length is a fraction of the display width. Each
 * constructor stores the default display and a maxWidth of the display width minus 100. updateBar
 * sets the label, colour and bar length, and onDraw paints the bar and label at sizes scaled from
 * the display. onMeasure sets four fifths of the display width by one twelfth of its height,
 * whatever the parent asks.
 */
package com.pelnelio.Classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class LineGraphView extends View {

    int heightSpec;
    Display display;
    Context context;
    int barWidth;
    String label;
    int widthSpec;
    int startX;
    int startY;
    int margin;
    int color;
    int offset = 0;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int maxWidth = 0;

    /**
     * The label stays empty until updateBar sets it.
     */
    public LineGraphView(Context context, int x, int y, int color) {
        super(context);
        this.context = context;
        this.label = "";
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // barWidth stays 0 from this constructor, so the bar has no length until updateBar runs.
        maxWidth = display.getWidth() - 100;
        startX = x;
        startY = y;
        this.color = color;
        paint.setColor(color);
    }

    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.barWidth = 300;
        this.label = "hell";
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        maxWidth = display.getWidth() - 100;
        // Attributes are read by index, so their order in the XML matters: index 1 is the label
        // and index 3 the width. The leading digits of the width are parsed, so "45dp" gives 45
        // and "300dp" 300. A value that does not start with a digit or "-" throws.
        this.label = attrs.getAttributeValue(1);
        String width = attrs.getAttributeValue(3);
        this.barWidth = Integer.parseInt(width.replaceAll("(-?\\d+).*", "$1"));
    }

    /**
     * The label stays empty until updateBar sets it.
     */
    public LineGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.label = "";
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        maxWidth = display.getWidth() - 100;
        paint.setColor(Color.rgb(150, 0, 0));
    }

    public final void updateBar(float width, String color, String label) {
        // A display 1000 pixels wide gives maxWidth 900 and margin 112, so a width of 0.5 gives a
        // bar of (900 - 112) * 0.5 = 394 pixels. Values above 1 make the bar longer than maxWidth
        // minus margin.
        margin = maxWidth / 8;
        this.label = label;
        barWidth = (int) ((maxWidth - margin) * width);
        // color must be a string that Color.parseColor accepts, such as "#RRGGBB"; otherwise it
        // throws IllegalArgumentException.
        paint.setColor(Color.parseColor(color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint textPaint = new Paint();
        // Text size is one twentieth of maxWidth, so a maxWidth of 900 gives 45. The font is
        // loaded from assets on each draw.
        textPaint.setTextSize(maxWidth / 20);
        textPaint.setColor(Color.DKGRAY);

        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "fonts/VniWhimsy.ttf");
        textPaint.setTypeface(font);
        // The bar is one fifteenth of the display height tall, and the text baseline sits at one
        // eighteenth, so the label lies inside the bar. Both fit within the measured height of one
        // twelfth.
        canvas.drawRect(0, 0, barWidth, display.getHeight() / 15, paint);
        canvas.drawText(label, 5, display.getHeight() / 18, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthSpec = widthMeasureSpec;
        this.heightSpec = heightMeasureSpec;

        this.setMeasuredDimension(display.getWidth() - display.getWidth() / 5,
                display.getHeight() / 12);
    }
}
