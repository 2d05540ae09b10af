package com.pelnelio.Classes;

/**
 * ScreenMetrics under the name the splash screen writes it by; both names share the same fields.
 */
public class c extends ScreenMetrics {
}
