/*
 * Declares indexed parameters, plus createValues for a new DataSourceParameterValues set.
 */
package com.torvevia.rebean.wi;

public interface DataSourceParameters {
    public abstract int getCount();

    public abstract DataSourceParameter getParameter(int index);

    public abstract DataSourceParameterValues createValues();
}
