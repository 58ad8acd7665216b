/*
 * The two directions a ParameterInfo can carry: input or input-output.
 */
package com.torvevia.reports.jdbinterface.common;

public enum ParameterDirection
{
    input, inputOutput;
}
