// Stand-in for achartengine: how one series is drawn.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    public int color;
    public PointStyle pointStyle;
    public boolean fillPoints;
    /**
     * Never read by the stub chart, while achartengine writes each point's value beside it when
     * this is set.
     */
    public boolean displayChartValues;
    public float chartValuesTextSize;
    public float lineWidth;
    public float chartValuesSpacing;

    public void setColor(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public void setChartValuesTextSize(float chartValuesTextSize) {
        this.chartValuesTextSize = chartValuesTextSize;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setChartValuesSpacing(float chartValuesSpacing) {
        this.chartValuesSpacing = chartValuesSpacing;
    }
}
