/*
 * Builds an empty anonymous subclass of a and calls a() twice in a row; the test passes if neither
 * call throws.
 */
package com.google.android.gms.games.internal.c;

import org.junit.Test;

/** The pending counts (a): reading and dropping them on a new instance. */
public class PendingCountsTest {

	@Test
	public void aNewInstanceReadsAndDropsItsCounts() {
		a counts = new a() {
		};
		counts.a();
		counts.a();
	}
}
