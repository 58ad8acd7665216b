package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.B;

/**
 * The parameter value of the report engine.
 */
public class ParameterValue
{
    public static ParameterValue load(ISession session, LoadState loadState, B b)
    {
        return null;
    }
}
