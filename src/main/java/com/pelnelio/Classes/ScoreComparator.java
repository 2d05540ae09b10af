package com.pelnelio.Classes;

import java.util.Comparator;

final class ScoreComparator implements Comparator<Object> {
final LineChartBuilder builder;

ScoreComparator(final LineChartBuilder builder) {
    super();
    this.builder = builder;
}

@Override
public final int compare(Object lhs, Object rhs) {
	// Both sides are parsed as ints on each call. Equal scores compare as 0.
	return Integer.compare(Integer.parseInt(lhs.toString()), Integer.parseInt(rhs.toString()));
}

}
