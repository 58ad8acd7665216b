/*
 * A data provider's id, name, capability, data source header, row count, duration, refresh date
 * and partial-result flag, on top of ParameterProvider's members.
 */
package com.sap.sl.dataprovider;

import com.sap.sl.parameter.ParameterProvider;

import com.sap.sl.datasource.DataSourceHeader;
import java.util.Date;

public interface DataProvider extends ParameterProvider
{
    DataProviderCapability getCapability();
    DataSourceHeader getDataSourceHeader();
    int getDuration();
    String getID();
    String getName();
    Date getRefreshDate();
    int getRowCount();
    boolean isPartialResult();
}
