/*
 * Converts a chart definition toward v12 (convert) and adds it to the v12 report (addToReport).
 */
package com.torvevia.reports.reportconverter.v12;

public interface V12ChartDefBackwardConverter
{
    void addToReport();

    void convert();
}
