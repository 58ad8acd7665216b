/*
 * Adds a table from a connection to the report's data foundation through the document's
 * data-foundation adapter. The factory overloads capture their arguments in final fields. Apply
 * then picks one of three creation calls from the table type and from which optional arguments
 * were given, and sets the parameter values on whichever table it created. The position is handed
 * to the design unchanged.
 */
package com.dranetor.reports.dataengine.datafoundation;

import com.dranetor.reports.dataengine.dfadapter.DFAdapter;
import com.dranetor.reports.reportdefinition.ReportCommand;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMSQLCommandTable;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFParameter;
import java.util.Collection;
import java.util.Map;

/**
 * Adds a database table of a connection to the report's data foundation, at a position of its
 * tables (-1 at the end): a command table (type 7) with its command text, a stored procedure
 * (type 5) or any other table, with the parameters and their values given.
 */
public class AddDatabaseTableCommand extends ReportCommand
{
    /**
     * Table type codes that apply tests for. Any other type, or either of these types without the
     * extra data its branch needs, goes to the general createTable call with the type passed
     * through.
     */
    private static final int TABLE_TYPE_STORED_PROCEDURE = 5;
    private static final int TABLE_TYPE_COMMAND = 7;

    private final IDFMConnection connection;
    private final String name;
    private final String description;
    private final String qualifiedName;
    private final String alias;
    private final boolean isLinkable;
    private final Object commandText;
    private final Collection parameters;
    private final Map parameterValues;
    private final int position;
    private final boolean hasNoDataFields;
    private final int tableType;

    /**
     * The flag is handed only to the superclass; every other argument is also kept in a field for
     * apply.
     */
    private AddDatabaseTableCommand(ReportDocument reportDocument, IDFMConnection connection, String name, String description, String qualifiedName, String alias, boolean isLinkable, Object commandText, Collection parameters, Map parameterValues, int position, boolean hasNoDataFields, boolean flag, int tableType)
    {
        super(reportDocument, connection, name, description, qualifiedName, alias, isLinkable, commandText, parameters, parameterValues, position, hasNoDataFields, flag, tableType);
        this.connection = connection;
        this.name = name;
        this.description = description;
        this.qualifiedName = qualifiedName;
        this.alias = alias;
        this.isLinkable = isLinkable;
        this.commandText = commandText;
        this.parameters = parameters;
        this.parameterValues = parameterValues;
        this.position = position;
        this.hasNoDataFields = hasNoDataFields;
        this.tableType = tableType;
    }

    public static AddDatabaseTableCommand CreateCommand(ReportDocument reportDocument, IDFMConnection connection, String name, String description, String qualifiedName, String alias, boolean isLinkable, Object commandText, Collection<IDFParameter> parameters, Map parameterValues, int position, boolean hasNoDataFields, boolean flag, int tableType)
    {
        return new AddDatabaseTableCommand(reportDocument, connection, name, description, qualifiedName, alias, isLinkable, commandText, parameters, parameterValues, position, hasNoDataFields, flag, tableType);
    }

    /**
     * Passes no command text, so a type 7 table made through this overload takes the general
     * createTable branch rather than the SQL command one.
     */
    public static AddDatabaseTableCommand CreateCommand(ReportDocument reportDocument, IDFMConnection connection, String name, String description, String qualifiedName, String alias, boolean isLinkable, Collection parameters, Map parameterValues, int position, boolean hasNoDataFields, boolean flag, int tableType)
    {
        return new AddDatabaseTableCommand(reportDocument, connection, name, description, qualifiedName, alias, isLinkable, null, parameters, parameterValues, position, hasNoDataFields, flag, tableType);
    }

    /**
     * No command text, parameters or values: types 5 and 7 both fall to createTable, and apply
     * passes a null value map on to setParameterValues.
     */
    public static AddDatabaseTableCommand CreateCommand(ReportDocument reportDocument, IDFMConnection connection, String name, String description, String qualifiedName, String alias, boolean isLinkable, int position, boolean hasNoDataFields, boolean flag, int tableType)
    {
        return new AddDatabaseTableCommand(reportDocument, connection, name, description, qualifiedName, alias, isLinkable, null, null, null, position, hasNoDataFields, flag, tableType);
    }

    protected void apply()
    {
        DFAdapter adapter = DataFoundationCommands.getAdapter(getDocument());
        IDFMTable table;
        // Both tests matter: a command type whose text is null or not a String is not made as a
        // command table. Example: type 7 with the text "SELECT 1" makes a command table and sets
        // that text on it.
        if (this.tableType == TABLE_TYPE_COMMAND && this.commandText instanceof String)
        {
            IDFMSQLCommandTable commandTable = adapter.getDFDesign().createSQLCommandTable(this.connection, this.name, this.alias, this.qualifiedName, this.description, this.isLinkable, this.position, this.hasNoDataFields);
            commandTable.setText((String) this.commandText);
            // Parameters are reset only when a collection was given; otherwise the command table
            // keeps whatever createSQLCommandTable gave it.
            if (this.parameters != null)
            {
                commandTable.resetParameters(this.parameters);
            }
            table = commandTable;
        }
        else if (this.tableType == TABLE_TYPE_STORED_PROCEDURE && this.parameters != null)
        {
            // Chosen only for type 5 with a non-null parameter collection. The collection decides
            // the branch, and the table is made from the same naming and placement arguments as
            // the other branches.
            table = adapter.getDFDesign().createParameterizedTable(this.connection, this.name, this.alias, this.qualifiedName, this.description, this.isLinkable, this.position, this.hasNoDataFields);
        }
        else
        {
            table = adapter.getDFDesign().createTable(this.connection, this.name, this.alias, this.qualifiedName, this.description, this.isLinkable, this.position, this.hasNoDataFields, this.tableType);
        }
        // Runs for whichever table the branches made, so parameter values are applied the same way
        // to command, parameterized and plain tables.
        DataFoundationCommands.setParameterValues(table, this.parameterValues);
    }
}
