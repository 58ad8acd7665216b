package com.dranetor.sdk.occa.report.definition;

/**
 * A section of an area: its kind, name, size, format and report objects.
 */
public interface ISection
{
    public String getName();

    public void setName(String value);

    public AreaSectionKind getKind();

    public void setKind(AreaSectionKind value);

    public ISectionFormat getFormat();

    public void setFormat(ISectionFormat value);

    public int getHeight();

    public void setHeight(int value);

    public int getWidth();

    public void setWidth(int value);

    public ReportObjects getReportObjects();

    public void setReportObjects(ReportObjects value);
}
