package com.dranetor.reports.queryengine;

/**
 * The database info type of the report engine.
 */
public enum DatabaseInfoType
{
    applyInnerJoinsFirst,
    sortLinksByJoinType,
    sortLinksByLevel
    ;

    public String getName()
    {
        return null;
    }
}
