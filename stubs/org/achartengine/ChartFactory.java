// Stand-in for achartengine: the line chart, a small View drawing the series as points joined by lines.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public final class ChartFactory {
    /**
     * This stub checks nothing, while achartengine throws IllegalArgumentException for null
     * arguments or unequal series and renderer counts.
     */
    public static View getLineChartView(Context context, final XYMultipleSeriesDataset dataset, final XYMultipleSeriesRenderer renderer) {
        return new View(context) {
            private final Paint paint = new Paint();

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setAntiAlias(renderer.antialiasing);
                if (renderer.applyBackgroundColor)
                    canvas.drawColor(renderer.backgroundColor);
                // the plot area: below the title, one point size in from the other edges
                float left = renderer.pointSize, top = renderer.chartTitleTextSize * 2;
                float width = getWidth() - 2 * left, height = getHeight() - top - left;
                paint.setColor(renderer.axesColor);
                paint.setTextSize(renderer.chartTitleTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                // Only the title and bare axes are drawn here, with no labels, axis titles or
                // legend as in achartengine.
                canvas.drawText(renderer.chartTitle, getWidth() / 2f, renderer.chartTitleTextSize * 1.5f, paint);
                canvas.drawLine(left, top, left, top + height, paint);
                canvas.drawLine(left, top + height, left + width, top + height, paint);
                canvas.clipRect(left, top, left + width, top + height);
                for (int i = 0; i < dataset.series.size(); i++) {
                    TimeSeries series = dataset.series.get(i);
                    XYSeriesRenderer seriesRenderer = renderer.seriesRenderers.get(i);
                    paint.setColor(seriesRenderer.color);
                    paint.setStrokeWidth(seriesRenderer.lineWidth);
                    paint.setStyle(seriesRenderer.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                    float lastX = 0, lastY = 0;
                    for (int k = 0; k < series.points.size(); k++) {
                        double[] point = series.points.get(k);
                        float x = left + (float) ((point[0] - renderer.xAxisMin) / (renderer.xAxisMax - renderer.xAxisMin) * width);
                        float y = top + height - (float) ((point[1] - renderer.yAxisMin) / (renderer.yAxisMax - renderer.yAxisMin) * height);
                        if (k > 0)
                            canvas.drawLine(lastX, lastY, x, y, paint);
                        // Always a circle here, whatever the point style, unlike achartengine.
                        canvas.drawCircle(x, y, renderer.pointSize / 2, paint);
                        lastX = x;
                        lastY = y;
                    }
                }
            }
        };
    }
}
