package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.TableType;
import java.util.HashMap;
import java.util.Map;

/**
 * What loading a query engine session keeps while objects are read: each object by the save id
 * it was written under, so that later records can refer to it.
 */
public class LoadState
{
    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

    public void registerObject(Connection connection, int saveId)
    {
        this.objects.put(Integer.valueOf(saveId), connection);
    }

    public void registerObject(Table table, int saveId)
    {
        this.objects.put(Integer.valueOf(saveId), table);
    }

    public void registerObject(QueryInfo queryInfo, Object saveId)
    {
        if (saveId instanceof Number)
        {
            this.objects.put(Integer.valueOf(((Number) saveId).intValue()), queryInfo);
        }
    }

    /** The number of each table type, by its name. */
    public Map getEnumNameToValueMap()
    {
        Map<String, Integer> values = new HashMap<String, Integer>();
        for (TableType type : TableType.values())
        {
            values.put(type.name(), Integer.valueOf(type.value()));
        }
        return values;
    }
}
