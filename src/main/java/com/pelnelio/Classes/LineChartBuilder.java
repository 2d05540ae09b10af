/*
 * Turns parallel arrays of x positions and score values into a line chart view using AChartEngine.
 * Scores are parsed from text into one series. Text and point sizes are picked from
 * ScreenMetrics.screenHeight, and the axis ranges come from the last x value and the highest
 * score.
 */
package com.pelnelio.Classes;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.Arrays;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public final class LineChartBuilder {

	Context context;
	float pointSize;
	float valuesSpacing;
	float textSize;
	float titleTextSize;

	public final View createChartView(Context context, int[] x,
			Object[] y) {

		this.context = context;

		TimeSeries series = new TimeSeries("Line1");
		// x and y are read in step, so y needs at least as many entries as x, and each y value
		// must parse as an int.
		for (int i = 0; i < x.length; i++) {
			series.add(x[i], Integer.parseInt(y[i].toString()));
		}

		XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
		dataSet.addSeries(series);

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYSeriesRenderer r = new XYSeriesRenderer();

		// The height bands are 160 to 320, 321 to 479, 480 to 639 and 640 to 720. Any other value,
		// including the default 0 in ScreenMetrics, takes the last branch. A height of 700 gives
		// title 25, text 22, points 12 and spacing 12.
		if (ScreenMetrics.screenHeight >= 160 && ScreenMetrics.screenHeight <= 320) {
			titleTextSize = 15;
			textSize = 8;
			pointSize = 5.0f;
			valuesSpacing = 3.0f;
		} else if (ScreenMetrics.screenHeight > 320
				&& ScreenMetrics.screenHeight < 480) {
			titleTextSize = 20;
			textSize = 10;
			pointSize = 7.0f;
			valuesSpacing = 5.0f;
		} else if (ScreenMetrics.screenHeight >= 480
				&& ScreenMetrics.screenHeight < 640) {
			titleTextSize = 25;
			textSize = 15;
			pointSize = 10.0f;
			valuesSpacing = 8.0f;
		} else if (ScreenMetrics.screenHeight >= 640
				&& ScreenMetrics.screenHeight <= 720) {
			titleTextSize = 25;
			textSize = 22;
			pointSize = 12.0f;
			valuesSpacing = 12.0f;
		} else {
			titleTextSize = 35;
			textSize = 25;
			pointSize = 20.0f;
			valuesSpacing = 15.0f;
		}

		renderer.addSeriesRenderer(r);
		renderer.setAxisTitleTextSize(textSize);
		renderer.setYTitle(context.getString(R.string.Scores));
		renderer.setXTitle(context.getString(R.string.time));
		renderer.setXAxisMin(0);
		renderer.setYAxisMin(0);
		// The last x entry, not the largest, sets the axis end, so a last value of 9 gives 10. An
		// empty x throws here.
		renderer.setXAxisMax(x[x.length - 1] + 1);

		// y is sorted in place only after the series is built, so the plotted order is kept while
		// the caller's array ends up ascending. The top score plus 100 becomes the y maximum, so
		// 40, 250 and 90 give 350.
		Arrays.sort(y, new ScoreComparator(this));
		renderer.setYAxisMax(Long.parseLong(y[y.length - 1].toString()) + 100);
		renderer.setBackgroundColor(Color.BLACK);

		renderer.setApplyBackgroundColor(true);
		renderer.setLabelsTextSize(textSize);
		renderer.setAntialiasing(true);
		renderer.setChartTitle(context.getString(R.string.score_history));
		renderer.setAxesColor(Color.parseColor("#4DBCB5"));
		renderer.setExternalZoomEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setZoomButtonsVisible(true);

		r.setColor(Color.parseColor("#C8BFE7"));

		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);
		r.setDisplayChartValues(true);
		renderer.setAxisTitleTextSize(textSize);
		renderer.setChartTitleTextSize(titleTextSize);
		renderer.setPointSize(pointSize);
		r.setChartValuesTextSize(textSize);
		r.setLineWidth(2.0f);
		r.setChartValuesSpacing(valuesSpacing);
		renderer.setBarSpacing(1.0);

		return ChartFactory.getLineChartView(context, dataSet, renderer);

	}
}
