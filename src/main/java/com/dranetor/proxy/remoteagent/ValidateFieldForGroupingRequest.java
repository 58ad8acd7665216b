/*
 * Plain holder of a crosstab name, a database-field formula form, a grouping level and a
 * row-group-context flag. Nothing is checked or derived between the fields.
 */
package com.dranetor.proxy.remoteagent;

public class ValidateFieldForGroupingRequest
{

    private String m_crosstab;
    private String m_dBFieldFormulaForm;
    /**
     * An int, so an unset level reads as 0.
     */
    private int m_groupingLevel;
    /**
     * Boxed Boolean, so it stays null until set, which is distinct from false; unboxing a null
     * value into a boolean throws NullPointerException.
     */
    private Boolean m_useRowGroupContext;

    public String getCrosstab()
    {
        return m_crosstab;
    }

    public String getDBFieldFormulaForm()
    {
        return m_dBFieldFormulaForm;
    }

    public int getGroupingLevel()
    {
        return m_groupingLevel;
    }

    public Boolean getUseRowGroupContext()
    {
        return m_useRowGroupContext;
    }

    public void setCrosstab(String crosstab)
    {
        m_crosstab = crosstab;
    }

    public void setDBFieldFormulaForm(String dBFieldFormulaForm)
    {
        m_dBFieldFormulaForm = dBFieldFormulaForm;
    }

    public void setGroupingLevel(int groupingLevel)
    {
        m_groupingLevel = groupingLevel;
    }

    public void setUseRowGroupContext(Boolean useRowGroupContext)
    {
        m_useRowGroupContext = useRowGroupContext;
    }
}
