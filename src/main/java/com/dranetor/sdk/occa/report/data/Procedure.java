/*
 * A table that also holds a list of parameter fields, stored and returned by reference.
 */
package com.dranetor.sdk.occa.report.data;

public class Procedure extends Table implements IProcedure
{

    private Fields<IParameterField> m_parameters;

    public Fields<IParameterField> getParameters()
    {
        return m_parameters;
    }

    public void setParameters(Fields<IParameterField> value)
    {
        m_parameters = value;
    }
}
