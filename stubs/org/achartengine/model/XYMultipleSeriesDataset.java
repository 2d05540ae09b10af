// Stand-in for achartengine: the series of a chart.
package org.achartengine.model;

import java.util.ArrayList;

public class XYMultipleSeriesDataset {
    public final ArrayList<TimeSeries> series = new ArrayList<TimeSeries>();

    public void addSeries(TimeSeries timeSeries) {
        series.add(timeSeries);
    }
}
