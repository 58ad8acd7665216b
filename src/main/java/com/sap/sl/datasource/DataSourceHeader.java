package com.sap.sl.datasource;

import com.sap.sl.datasourceinfo.DataSourceInfo;
import com.sap.sl.parameter.Parameter;
import java.util.List;

/**
 * The description of a data source: its identifier and name, its kind, what it supports and its
 * parameters.
 */
public interface DataSourceHeader
{
    DataSourceCapability getCapability();
    String getIdentifier();
    String getLongName();
    DataSourceInfo getDataSourceInfo();
    List<Parameter> getParameters();
}
