/*
 * Declares the indexed parameter values that belong to one data provider.
 */
package com.torvevia.rebean.wi;

public interface DataSourceParameterValues {
    public abstract DataProvider getDataProvider();

    public abstract int getCount();

    public abstract DataSourceParameterValue getValue(int index);
}
