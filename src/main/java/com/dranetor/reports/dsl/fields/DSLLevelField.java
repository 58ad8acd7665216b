package com.dranetor.reports.dsl.fields;

import com.sap.sl.datasource.Level;

/**
 * The dsllevel field of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
        super(dSLHierarchyField, level);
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
