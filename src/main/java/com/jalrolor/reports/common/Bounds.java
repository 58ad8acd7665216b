package com.jalrolor.reports.common;

/**
 * The bounds of a drawing object.
 */
public class Bounds extends Rect {
}
