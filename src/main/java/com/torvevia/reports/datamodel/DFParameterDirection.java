package com.torvevia.reports.datamodel;

/**
 * The directions of a database parameter, with the codes that saved query sessions store.
 */
public enum DFParameterDirection
{
    unknown, input, output, inputOutput, returnValue, returnColumn;

    public int value()
    {
        return ordinal();
    }
}
