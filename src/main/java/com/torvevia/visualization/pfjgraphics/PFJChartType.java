package com.torvevia.visualization.pfjgraphics;

import com.torvevia.visualization.pfjgraphics.settings.CVOMHelper;

public class PFJChartType {

    public enum RiserType {
        Area;
    }

    public static Object create(CVOMHelper cVOMHelper) { return null; } // TODO(?ARG)

    public static final boolean isDateAxis = false; // TODO(name)

    public static final boolean isNumericAxis = false; // TODO(name)

    public static final Object majorType = null; // TODO(?)

    public static final Object minorType = null; // TODO(?)

    public static final Object riserType = null; // TODO(?)
}
