package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.collection.CollectionBase;
import com.dranetor.reports.queryengine.IForeignKeyInfo;

/**
 * The foreign keys between two tables, as the driver reports them.
 */
public class ForeignKeyInfoItems extends CollectionBase<IForeignKeyInfo>
{
    @Override
    protected boolean isValidObjectType(Object o)
    {
        return o instanceof IForeignKeyInfo;
    }
}
