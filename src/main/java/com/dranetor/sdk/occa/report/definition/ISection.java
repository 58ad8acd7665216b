package com.dranetor.sdk.occa.report.definition;

public interface ISection
{

    public void setFormat(ISectionFormat value);

    public void setHeight(int value);

    public void setKind(AreaSectionKind value);

    public void setName(String value);

    public void setReportObjects(ReportObjects value);

    public void setWidth(int value);
}
