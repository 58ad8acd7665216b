package com.jalrolor.reports.core;

import com.jalrolor.reports.common.Offset;

public class Point2 extends Offset {

    public Point2(int x, int y) {
        super(x, y);
    }

}
