/*
 * Declares the engine's view of a database connection on top of the data foundation connection:
 * capability checks, opening, running a query text into a rowset with options and parameter
 * values, and building table objects that belong to it.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.QueryEngineException;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.jdbinterface.common.TableType;
import java.util.Collection;

/**
 * The iconnection of the report engine.
 */
public interface IConnection extends IDFMConnection
{
    boolean isCapabilitySupported(DatabaseInfoType databaseInfoType);

    String getName();

    boolean isOpen();

    /**
     * Implementations that keep no session inherit this null, so callers must allow for a null
     * session.
     */
    default ISession getSession()
    {
        return null;
    }

    IRowset openRowset(String text, Object objectValue, QueryOptions queryOptions, Collection<IParameterValue> collection) throws QueryEngineException;

    /**
     * A failed logon and a missing driver come back as separate exception types.
     */
    void open() throws LogonFailureException, MissingDBDriverException;

    ITable makeTable(String name, String description, String qualifiedName, String alias, TableType tableType, boolean isLinkable) throws QueryEngineException;
}
