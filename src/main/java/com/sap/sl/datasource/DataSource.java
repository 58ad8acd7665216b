/*
 * Gives a data source's business layer, master perspective and query capability, and its elements
 * looked up by name.
 */
package com.sap.sl.datasource;

public interface DataSource
{
    BusinessLayer getBusinessLayer();
    DataSourceElement getDataSourceElement(String name);
    Perspective getMasterPerspective();
    QueryCapability getQueryCapability();
}
