package com.dranetor.reports.dsl.fields;

import com.sap.sl.datasource.Level;

/**
 * The dsllevel field of the report engine.
 */
public class DSLLevelField extends DSLField
{
    public DSLLevelField()
    {
    }

    public DSLHierarchyField getHierarchyField()
    {
        return null;
    }

    public DSLLevelField(DSLHierarchyField dSLHierarchyField, Level level)
    {
    }

    public int getLevelIndex()
    {
        return 0;
    }

    public String getUniqueID()
    {
        return null;
    }

    public boolean childrenOf(DSLLevelField dSLLevelField)
    {
        return false;
    }

    public boolean descendantsOf(DSLLevelField dSLLevelField)
    {
        return false;
    }

    public boolean parentOf(DSLLevelField dSLLevelField)
    {
        return false;
    }

    public boolean ascendantsOf(DSLLevelField dSLLevelField)
    {
        return false;
    }

    public String getResultObjectUuid()
    {
        return null;
    }
}
