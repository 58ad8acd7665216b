package com.torvevia.visualization.pfjgraphics;

import com.torvevia.visualization.pfjgraphics.settings.CVOMHelper;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PFJChartType {

    public enum RiserType {
        Area;
    }

    public static Object create(CVOMHelper cVOMHelper) { return null; }

    public static final boolean isDateAxis = false;

    public static final boolean isNumericAxis = false;

    public static final Object majorType = null;

    public static final Object minorType = null;

    public static final Object riserType = null;
}
