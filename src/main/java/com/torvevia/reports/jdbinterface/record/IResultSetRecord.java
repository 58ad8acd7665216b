/*
 * A query's result given whole as a CrystalResultSet, with the server driver type and a close
 * method.
 */
package com.torvevia.reports.jdbinterface.record;

import com.dranetor.reports.common.data.CrystalResultSet;

public interface IResultSetRecord extends IRecord
{
    void close();
    CrystalResultSet fetchResultSet();
    Object getServerDriverType();
}
