/*
 * Sampling modes of query parameters; NONE is the only one.
 */
package com.sap.sl.queryspec;

public enum SamplingMode
{
    NONE;
}
