package com.jalrolor.reports.common;

public class Bounds extends Rect {
}
