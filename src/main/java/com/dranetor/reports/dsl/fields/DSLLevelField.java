package com.dranetor.reports.dsl.fields;

import com.sap.sl.datasource.Level;
import com.torvevia.reports.datainterface.fields.DBObjectType;

/**
 * A level of a DSL hierarchy field: its members are those at the level's ordinal, 0 at the top.
 * Two levels of the same hierarchy compare by their ordinals.
 */
public class DSLLevelField extends DSLField
{
    private final DSLHierarchyField hierarchyField;

    private final int levelIndex;

    public DSLLevelField(DSLHierarchyField hierarchyField, Level level)
    {
        super(hierarchyField, level);
        this.hierarchyField = hierarchyField;
        this.levelIndex = level.getOrdinal();
    }

    public DSLHierarchyField getHierarchyField()
    {
        return hierarchyField;
    }

    public int getLevelIndex()
    {
        return levelIndex;
    }

    public DBObjectType getDBFieldKind()
    {
        return DBObjectType.Level;
    }

    /** True when this level is the one just below the other, in the same hierarchy. */
    public boolean childrenOf(DSLLevelField other)
    {
        return sameHierarchy(other) && levelIndex == other.levelIndex + 1;
    }

    /** True when this level lies below the other, in the same hierarchy. */
    public boolean descendantsOf(DSLLevelField other)
    {
        return sameHierarchy(other) && levelIndex > other.levelIndex;
    }

    /** True when this level is the one just above the other, in the same hierarchy. */
    public boolean parentOf(DSLLevelField other)
    {
        return sameHierarchy(other) && levelIndex == other.levelIndex - 1;
    }

    /** True when this level lies above the other, in the same hierarchy. */
    public boolean ascendantsOf(DSLLevelField other)
    {
        return sameHierarchy(other) && levelIndex < other.levelIndex;
    }

    private boolean sameHierarchy(DSLLevelField other)
    {
        return other != null && other.hierarchyField == hierarchyField;
    }
}
