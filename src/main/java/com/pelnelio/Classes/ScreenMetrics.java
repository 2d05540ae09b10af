/*
 * Holds global static screen size and sound volume values, all starting at 0 until assigned.
 */
package com.pelnelio.Classes;

public class ScreenMetrics {

	public static int screenWidth = 0;

	public static int screenHeight = 0;

	public static float soundVolume = 0;

}
