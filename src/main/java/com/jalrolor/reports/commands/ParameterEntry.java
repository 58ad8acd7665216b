package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * A parameter's entry of a section host: the parameter field and the values it was given. An entry
 * that keeps no values (an alert of the host) answers as one without values.
 */
public interface ParameterEntry
{
    default Object getParameterField()
    {
        return null;
    }

    default boolean hasValues()
    {
        return false;
    }

    default int getValueCount()
    {
        return 0;
    }

    default CrystalValue getValue(int index)
    {
        return null;
    }

    default Object getDefaultValue()
    {
        return null;
    }
}
