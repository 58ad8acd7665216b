/*
 * Holds the settings of hierarchical grouping: the parent ID field, the indent and two int-coded
 * choices. All are write-only here, start null or 0, and get no check on their int values.
 */
package com.dranetor.sdk.occa.report.data;

public class HierarchicalOptions implements IHierarchicalOptions
{

    private int m_externalHierarchyMissingNodeBehaviour;
    private int m_groupIndent;
    private int m_hierarchicalGroupingType;
    private IField m_parentIDField;

    public void setParentIDField(IField value)
    {
        m_parentIDField = value;
    }

    public void setExternalHierarchyMissingNodeBehaviour(int value)
    {
        m_externalHierarchyMissingNodeBehaviour = value;
    }

    public void setGroupIndent(int value)
    {
        m_groupIndent = value;
    }

    public void setHierarchicalGroupingType(int value)
    {
        m_hierarchicalGroupingType = value;
    }
}
