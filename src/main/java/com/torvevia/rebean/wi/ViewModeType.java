package com.torvevia.rebean.wi;

import java.io.Serializable;

/**
 *      View Mode values
 * <p>
 * This defines the different view mode values that can be used to change the view mode.
 * <p>
 */
public final class ViewModeType implements Serializable
{
    /**
     * Must be declared before the constants below. Static fields start in source order, and each
     * constructor stores itself here. The size, 7, must stay above the largest code.
     */
    private static ViewModeType[] values_ = new ViewModeType[7];
    private int value_;
    protected ViewModeType(int value) { values_[value] = this;value_ = value; }
    public int value() { return value_; }
    /**
     * Codes 0 to 6 return the matching constant. Any other code throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ViewModeType from_int(int value) { return values_[value]; }
    @Override
    public String toString() {
        // A new code needs its own case here. Without one it prints as "".
        switch(value_) {
        case _Report:
            return "Report";
        case _ReportPage:
            return "ReportPage";
        case _Document:
            return "Document";
        case _DataProviders:
            return "DataProviders";
        case _DataProvider:
            return "DataProvider";
        case _ReportPart:
            return "ReportPart";
        case _QuickReportPage:
            return "QuickReportPage";
        default:
            return "";
        }
    }

   /**
    * View by report blocks.
    * <p>
 */
    public static final int     _Report = 0;
    public static final ViewModeType     Report = new ViewModeType(_Report);
    /**
    * View by report pages.
    * <p>
 */
    public static final int     _ReportPage = 1;
    public static final ViewModeType     ReportPage = new ViewModeType(_ReportPage);
    /**
    * Document view mode.
    * <p>
 */
    public static final int     _Document = 2;
    public static final ViewModeType     Document = new ViewModeType(_Document);
    /**
    * View by data providers.
    * <p>
 */
    public static final int     _DataProviders = 3;
    public static final ViewModeType     DataProviders = new ViewModeType(_DataProviders);
    /**
    * View mode of a data provider.
    * <p>
 */
    public static final int     _DataProvider = 4;
    public static final ViewModeType     DataProvider = new ViewModeType(_DataProvider);
    /**
    * View report part (partial viewing mode).
    * <p>
 */
    public static final int     _ReportPart = 5;
    public static final int     _QuickReportPage = 6;
    public static final ViewModeType     ReportPart = new ViewModeType(_ReportPart);
    public static final ViewModeType     QuickReportPage = new ViewModeType(_QuickReportPage);
}
