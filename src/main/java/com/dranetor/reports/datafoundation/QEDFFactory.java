package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.queryengine.IConnection;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.datamodel.IDFMParameterizedTable;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.jdbinterface.common.TableType;

/**
 * Makes the tables of a query engine connection for the data foundation. A plain table is made
 * by the connection, offline until it is verified against its database. Command tables and
 * parameterized tables need the query engine's own kinds of them, which are not here: those are
 * plain stand-ins that make none.
 */
public class QEDFFactory extends DFFactory
{
    private final IConnection connection;

    public QEDFFactory()
    {
        this(null);
    }

    public QEDFFactory(IConnection connection)
    {
        this.connection = connection;
    }

    /**
     * A table of the given name and alias, whose type is given by its stored code (5 a stored
     * procedure, 7 a rowset table). A table that has no data fields (hasNoDataFields) takes the fields of
     * its table in the database, through the connection, which opens for it.
     */
    public IDFMTable createTable(String name, String alias, String qualifiedName, String description, boolean isLinkable, boolean hasNoDataFields, int tableType)
    {
        try
        {
            IDFMTable table = this.connection.makeTable(name, description, qualifiedName, alias, TableType.from_int(tableType), isLinkable);
            // a table that is given no fields takes those of its table in the database
            if (hasNoDataFields)
            {
                table.resync();
            }
            return table;
        }
        catch (QueryEngineException | LogonFailureException e)
        {
            throw new DFException(null, e);
        }
    }

    public IDFMSQLCommandTable createSQLCommandTable(String text, String text2, String text3, String text4, boolean flag, boolean flag2)
    {
        return null;
    }

    public IDFMParameterizedTable createParameterizedTable(String text, String text2, String text3, String text4, boolean flag, boolean flag2)
    {
        return null;
    }
}
