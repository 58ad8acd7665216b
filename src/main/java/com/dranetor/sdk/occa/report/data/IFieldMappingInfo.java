package com.dranetor.sdk.occa.report.data;

public interface IFieldMappingInfo
{

    public boolean getIsUnmapped();

    public boolean getReportName();

    public Object getSourceField();

    public Object getTargetField();

    public boolean isAllowConversion();
}
