/*
 * A dimension used for analysis, exposing its AnalysisDimensionType, such as TIME.
 */
package com.sap.sl.datasource;

public interface AnalysisDimension
{
    AnalysisDimensionType getType();
}
