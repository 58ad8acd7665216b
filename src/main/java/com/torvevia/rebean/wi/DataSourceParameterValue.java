/*
 * Declares the value bound to one DataSourceParameter, which can be set to any Object or reset
 * with useDefault, with isDefault reporting the reset state.
 */
package com.torvevia.rebean.wi;

public interface DataSourceParameterValue {
    public abstract DataSourceParameter getParameter();

    public abstract Object getValue();

    public abstract void setValue(Object value);

    public abstract void useDefault();

    public abstract boolean isDefault();
}
