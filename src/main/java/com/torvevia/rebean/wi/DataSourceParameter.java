/*
 * Declares one data source parameter: its name, class name, type, whether it is required, and an
 * untyped default value.
 */
package com.torvevia.rebean.wi;

public interface DataSourceParameter {
    public abstract String getName();

    public abstract String getClassName();

    public abstract DataSourceParameterType getType();

    public abstract boolean isRequired();

    public abstract Object getDefaultValue();
}
