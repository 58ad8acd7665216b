/*
 * An element of a data source, exposing only its identifier; DataSource.getDataSourceElement finds
 * these by name.
 */
package com.sap.sl.datasource;

public interface DataSourceElement
{
    String getIdentifier();
}
