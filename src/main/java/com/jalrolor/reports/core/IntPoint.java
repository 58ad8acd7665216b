package com.jalrolor.reports.core;

import com.jalrolor.reports.common.Offset;

public class IntPoint extends Offset {

    public IntPoint(int x, int y) {
        super(x, y);
    }

}
