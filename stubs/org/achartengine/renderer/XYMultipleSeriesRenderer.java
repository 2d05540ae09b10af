// Stand-in for achartengine: how a chart is drawn (titles, axis limits, colours, sizes).
package org.achartengine.renderer;

import java.util.ArrayList;

public class XYMultipleSeriesRenderer {
    /**
     * Every field starts at Java's default (0, false or null) in this stub, while achartengine
     * starts most settings at non-zero values, such as antialiasing on.
     */
    public final ArrayList<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    public float axisTitleTextSize;
    public String yTitle;
    public String xTitle;
    /**
     * Unset limits stay 0 here, while achartengine takes unset axis limits from the data.
     */
    public double xAxisMin;
    public double yAxisMin;
    public double xAxisMax;
    public double yAxisMax;
    public int backgroundColor;
    public boolean applyBackgroundColor;
    public float labelsTextSize;
    public boolean antialiasing;
    public String chartTitle;
    public int axesColor;
    /**
     * The zoom flags are only stored, and the stub chart never reads them.
     */
    public boolean externalZoomEnabled;
    public boolean zoomEnabled;
    public boolean zoomButtonsVisible;
    public float chartTitleTextSize;
    public float pointSize;
    public double barSpacing;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void setAxisTitleTextSize(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }

    public void setXTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public void setXAxisMin(double xAxisMin) {
        this.xAxisMin = xAxisMin;
    }

    public void setYAxisMin(double yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    public void setXAxisMax(double xAxisMax) {
        this.xAxisMax = xAxisMax;
    }

    public void setYAxisMax(double yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setApplyBackgroundColor(boolean applyBackgroundColor) {
        this.applyBackgroundColor = applyBackgroundColor;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setAxesColor(int axesColor) {
        this.axesColor = axesColor;
    }

    public void setExternalZoomEnabled(boolean externalZoomEnabled) {
        this.externalZoomEnabled = externalZoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setZoomButtonsVisible(boolean zoomButtonsVisible) {
        this.zoomButtonsVisible = zoomButtonsVisible;
    }

    public void setChartTitleTextSize(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    public void setPointSize(float pointSize) {
        this.pointSize = pointSize;
    }

    public void setBarSpacing(double barSpacing) {
        this.barSpacing = barSpacing;
    }
}
