package com.dranetor.reports.queryengine;

import com.dranetor.reports.queryengine.collections.ISupportSchemaRowset;

/**
 * The schema rowset of the report engine.
 */
public class SchemaRowset implements IRowset
{
    public SchemaRowset()
    {
    }

    public SchemaRowset(ISession session, Connection connection, ISupportSchemaRowset supportSchemaRowset)
    {
    }
}
