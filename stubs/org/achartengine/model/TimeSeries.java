// Stand-in for achartengine: a series of (x, y) points.
package org.achartengine.model;

import java.util.ArrayList;

public class TimeSeries {
    public final String title;
    public final ArrayList<double[]> points = new ArrayList<double[]>();

    public TimeSeries(String title) {
        this.title = title;
    }

    public void add(double x, double y) {
        points.add(new double[] { x, y });
    }
}
