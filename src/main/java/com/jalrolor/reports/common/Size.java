package com.jalrolor.reports.common;

import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class Size extends CornerEllipse {
    private int width;
    private int height;
    public static final Size EMPTY = new Size(0, 0);

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public static Size load(InputStreamReader2 inputStreamReader2) {
        return null;
    }

    public void save(DataWriter dataWriter) {
    }
}
