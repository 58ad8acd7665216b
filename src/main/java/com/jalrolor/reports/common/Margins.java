package com.jalrolor.reports.common;

import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class Margins {
    public static final Margins NONE = new Margins();

    public int getBottom() {
        return 0;
    }

    public int getLeft() {
        return 0;
    }

    public int getRight() {
        return 0;
    }

    public int getTop() {
        return 0;
    }

    public static Margins load(InputStreamReader2 inputStreamReader2) {
        return null;
    }

    public void save(DataWriter dataWriter) {
    }

    public static Object toRect(Margins border) {
        return null;
    }

    public static Margins fromRect(Object object) {
        return null;
    }

    public Margins withHeight(int value) {
        return null;
    }

    public Margins withWidth(boolean flag) {
        return null;
    }
}
