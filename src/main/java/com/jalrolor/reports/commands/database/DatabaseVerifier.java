package com.jalrolor.reports.commands.database;

import com.jalrolor.reports.commands.database.mapping.FieldMapping;
import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.core.Database;
import com.jalrolor.reports.queryengine.ParameterBinding;
import com.jalrolor.reports.queryengine.QueryEngineException;
import com.jalrolor.reports.core.collections.ValueList;

/**
 * The database of a report definition: the fonts its objects are formatted from (as a Database)
 * and the check of the report's tables against the database server.
 * The server is not here: verifying is a plain stand-in. It keeps the bindings it is given, has no
 * connection open, and finds no change.
 */
public class DatabaseVerifier extends Database
{
    /**
     * What a verify found: how many tables changed, and whether a table's structure did.
     */
    public class VerifyStatus
    {
        public int changeCount;
        public boolean structureChanged;
    }

    private ValueList appliedBindings;

    public VerifyResult verifyWithMapping(FieldMapping fieldMapping, Object object, boolean flag)
        throws DatabaseConnectionException, QueryEngineException
    {
        return new VerifyResult();
    }

    public boolean isDisconnected()
    {
        return true;
    }

    /**
     * The binding of a parameter's value to the database; without a server there is none.
     */
    public ParameterBinding createBinding(ParameterDefinition parameterDefinition, CrystalValue crystalValue)
    {
        return null;
    }

    public void applyBindings(ValueList valueList) throws DataInterfaceException
    {
        this.appliedBindings = valueList;
    }

    public void verify(boolean flag, DatabaseVerifier.VerifyStatus verifyStatus, ValueList valueList, int value, boolean flag2, boolean flag3, boolean flag4)
        throws DatabaseConnectionException, DataInterfaceException, QueryEngineException
    {
    }

    /**
     * A field the report no longer uses under its old description; the verifier keeps no fields of
     * its own, so nothing is held for it.
     */
    public void releaseField(com.jalrolor.reports.queryengine.DatabaseFieldInfo fieldInfo)
    {
    }
}
