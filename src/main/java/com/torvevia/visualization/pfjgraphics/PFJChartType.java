package com.torvevia.visualization.pfjgraphics;

import com.torvevia.visualization.pfjgraphics.settings.CVOMHelper;

/**
 * The type of a chart of the PFJ charting engine: its major and minor types, its risers and its kind of x
 * axis. Reading the type of a graphic is the engine's work, which is not here (plain stand-in).
 */
public class PFJChartType {

    public enum MajorType {
        Bar, Line, Area, Radar, Pie, Doughnut, Stock, ThreeD, Bubble, Scatter, Funnel, Gauge, Histogram, Waterfall, Gantt;
    }

    public enum MinorType {
        HiLo, HiLoOpen, HiLoClose, HiLoOpenClose;
    }

    public enum RiserType {
        Area, ThreeDSurface, ThreeDSurfaceWithSides, ThreeDSurfaceHoneyComb;
    }

    public final MajorType majorType;

    public final MinorType minorType;

    public final RiserType riserType;

    public final boolean isNumericAxis;

    public final boolean isDateAxis;

    public PFJChartType(MajorType majorType, MinorType minorType, RiserType riserType, boolean isNumericAxis, boolean isDateAxis) {
        this.majorType = majorType;
        this.minorType = minorType;
        this.riserType = riserType;
        this.isNumericAxis = isNumericAxis;
        this.isDateAxis = isDateAxis;
    }

    /**
     * @return the type of the graphic that the helper reads: none, as the engine is not here
     */
    public static PFJChartType create(CVOMHelper helper) {
        return null;
    }
}
