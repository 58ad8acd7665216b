/*
 * Extends an area format with setters for a detail area's width, gaps, multiple-column flags and
 * print direction.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IDetailAreaFormat extends IAreaFormat
{

    public void setDetailWidth(int value);

    public void setEnableFormatGroupWithMultipleColumn(boolean value);

    public void setEnableMultipleColumnFormatting(boolean value);

    public void setHorizontalGap(int value);

    public void setVerticalGap(int value);

    public void setDetailPrintDirection(Object value);
}
