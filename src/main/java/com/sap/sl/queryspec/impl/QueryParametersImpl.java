package com.sap.sl.queryspec.impl;

import com.sap.sl.queryspec.QueryParameters;
import com.sap.sl.queryspec.SamplingMode;

/**
 * The settings of a query specification that apply to all its queries.
 */
public class QueryParametersImpl extends QueryspecObject implements QueryParameters
{
    public QueryParametersImpl()
    {
        super(QueryspecModel.QUERY_PARAMETERS);
    }

    public SamplingMode getSamplingMode()
    {
        return (SamplingMode) get("samplingMode");
    }
}
