package com.dranetor.sdk.occa.report.data;

/**
 * Group options of a group in specified order: the named groups, each given by a filter, and
 * what becomes of the values that none of them takes.
 */
public interface ISpecifiedGroupOptions extends IGroupOptions
{
    public void setSpecifiedValueFilters(Filters value);

    public void setUnspecifiedValuesName(String value);

    public void setUnspecifiedValuesType(UnspecifiedValuesType value);
}
