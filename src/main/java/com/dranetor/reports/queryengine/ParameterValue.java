package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.QueryArchiveReader;
import com.dranetor.reports.common.value.CrystalValue;

/**
 * The parameter value of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ParameterValue implements IParameterValue, Cloneable
{
    private IParameter parameter;

    private CrystalValue value;

    public static ParameterValue load(ISession session, LoadState loadState, QueryArchiveReader archive)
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

    /** A copy of the same parameter and value; values are immutable, so they are shared. */
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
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
