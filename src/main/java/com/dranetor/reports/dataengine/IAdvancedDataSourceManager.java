package com.dranetor.reports.dataengine;

/**
 * The advanced data source manager of the report engine.
 */
public interface IAdvancedDataSourceManager
{
    void setValueGridProvider(IValueGridProvider valueGridProvider);

    void setDynamicGraphicInstanceProvider(IDynamicInstanceValueProvider dynamicInstanceValueProvider);
}
