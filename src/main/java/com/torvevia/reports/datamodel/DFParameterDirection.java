package com.torvevia.reports.datamodel;

public enum DFParameterDirection
{
    input, inputOutput, output, returnColumn, returnValue, unknown;
}
