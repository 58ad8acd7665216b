/*
 * Holds a group's condition formulas and hierarchical options. Both start null, are set only
 * through setters, and have no getters here.
 */
package com.dranetor.sdk.occa.report.data;

public class GroupOptions implements IGroupOptions
{
    private GroupOptionsConditionFormulas m_conditionFormulas;
    private IHierarchicalOptions m_hierarchicalOptions;

    public void setConditionFormulas(GroupOptionsConditionFormulas value)
    {
        m_conditionFormulas = value;
    }

    public void setHierarchicalOptions(IHierarchicalOptions value)
    {
        m_hierarchicalOptions = value;
    }
}
