package com.dranetor.reports.queryengine.driverImpl.jdbc;

import com.torvevia.reports.jdbinterface.common.FieldInfo;
import com.torvevia.reports.jdbinterface.common.IDatabaseField;

/**
 * A column of a table as the database's metadata describes it.
 */
class JDBCField implements IDatabaseField
{
    private final FieldInfo info;

    JDBCField(FieldInfo info)
    {
        this.info = info;
    }

    public FieldInfo getInfo()
    {
        return this.info;
    }
}
