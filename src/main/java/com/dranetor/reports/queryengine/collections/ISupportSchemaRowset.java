package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.value.ValueType;
import java.util.List;

/**
 * The isupport schema rowset of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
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

    public List<String> fieldNames;

    public List<ValueType> fieldTypes;
}
}
