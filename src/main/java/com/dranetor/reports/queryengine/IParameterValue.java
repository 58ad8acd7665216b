package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * The iparameter value of the report engine.
 */
public interface IParameterValue
{
    IParameter getParameter();

    CrystalValue getValue();

    Object clone();

    void setParameter(IParameter parameter);

    void setValue(CrystalValue crystalValue);
}
