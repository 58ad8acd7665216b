/*
 * Chart-format settings held in public fields that callers read and write directly. create returns
 * an instance whose fields all keep their defaults of zero or false, and fromChartType returns
 * null for any argument.
 */
package com.jalrolor.reports.commands;

public class ReportFormatInfo
{
    public int chartType;
    public boolean topN;
    public boolean bottomN;
    public int rankType;
    public int type;
    public boolean numericX;
    public boolean numericY;
    public int subtype;
    public int stockType;
    public boolean numericXAxis;
    public boolean dateXAxis;
    public int subType;

    /**
     * A new default format: a bar chart.
     */
    public static ReportFormatInfo create()
    {
        return new ReportFormatInfo();
    }

    public static ReportFormatInfo fromChartType(Object object)
    {
        return null;
    }
}
