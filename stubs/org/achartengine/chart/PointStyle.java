// Stand-in for achartengine: the point style of a series.
package org.achartengine.chart;

public enum PointStyle {
    /**
     * Only CIRCLE here, while achartengine has more styles.
     */
    CIRCLE
}
