package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.CrystalException;

import java.util.Collection;

/**
 * The runtime of a data foundation: what the data layer reads of it while a report refreshes,
 * and the use count that keeps it alive.
 */
public interface IDFRuntime
{
    boolean checkIfFullVerifyNeeded() throws CrystalException;
    Collection<? extends IDFMConnection> getConnections();
    IDFField getField(String fullyQualifiedName);
    IDFSQLExpressionField getSQLExressionField(String fullName);
    IDFTable getTable(String alias);
    Collection<? extends IDFTableJoin> getTableJoins();
    void release();
}
