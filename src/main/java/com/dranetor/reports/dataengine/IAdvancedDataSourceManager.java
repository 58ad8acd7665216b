package com.dranetor.reports.dataengine;

import com.torvevia.reports.reportconverter.v12.V12DynamicInstanceValueProvider;
import com.torvevia.reports.reportconverter.v12.V12ValueGridProvider;

/**
 * The advanced data source manager of the report engine.
 */
public interface IAdvancedDataSourceManager
{
    Object setValueGridProvider(V12ValueGridProvider v12ValueGridProvider);

    Object setDynamicGraphicInstanceProvider(V12DynamicInstanceValueProvider v12DynamicInstanceValueProvider);
}
