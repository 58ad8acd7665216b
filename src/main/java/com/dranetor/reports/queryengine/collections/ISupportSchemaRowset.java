package com.dranetor.reports.queryengine.collections;

/**
 * The isupport schema rowset of the report engine.
 */
public interface ISupportSchemaRowset
{
    /**
     * The names and value types of the fields of a schema rowset.
     */
    class SchemaRowsetInfo
    {
    public String tableName;

    public String tableDescription;

    public IProperties fieldNames;

    public IProperties fieldTypes;
}
}
