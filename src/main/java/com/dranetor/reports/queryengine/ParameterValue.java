package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.B;
import com.dranetor.reports.common.value.CrystalValue;

/**
 * The parameter value of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ParameterValue implements IParameterValue
{
    private IParameter parameter;

    private CrystalValue value;

    public static ParameterValue load(ISession session, LoadState loadState, B b)
    {
        return null;
    }

    public IParameter getParameter()
    {
        return parameter;
    }

    public CrystalValue getValue()
    {
        return value;
    }

    public Object clone()
    {
        return null;
    }

    public void setParameter(IParameter parameter)
    {
        this.parameter = parameter;
    }

    public void setValue(CrystalValue crystalValue)
    {
        this.value = crystalValue;
    }
}
