package com.dranetor.sdk.occa.report.data;

public interface ISpecifiedGroupOptions
{

    public void setSpecifiedValueFilters(Filters value);

    public void setUnspecifiedValuesName(String value);
}
