package com.sap.sl.dataprovider;

/**
 * What can be done with a data provider.
 */
public interface DataProviderCapability
{
    boolean isQueryEditable();
}
