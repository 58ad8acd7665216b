/*
 * Accessors for the cascading providers, data provider and origin parameter; all three return
 * null.
 */
package com.sap.sl.lov.impl;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.parameter.Parameter;

public class LovProviderImpl
{
    public Object getCascadingProviders() { return null; }
    public DataProvider getDataProvider() { return null; }
    public Parameter getOriginParameter() { return null; }
}
