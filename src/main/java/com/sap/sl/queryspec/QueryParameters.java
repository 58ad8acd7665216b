package com.sap.sl.queryspec;

/**
 * The settings of a query specification that apply to all its queries.
 */
public interface QueryParameters
{
    SamplingMode getSamplingMode();
}
