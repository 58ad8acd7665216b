package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.queryengine.Session;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IDFSQLExpressionField;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data foundation as a refresh of the report's data sees it: its connections, and its
 * tables, fields, SQL expressions and joins, looked up by alias and full name. The tables and
 * their fields are taken when the runtime is built.
 */
public class DFRuntime implements IDFRuntime
{
    private final DataFoundation dataFoundation;
    private final Map<String, IDFTable> tables = new LinkedHashMap<String, IDFTable>();
    private final Map<String, IDFField> fields = new LinkedHashMap<String, IDFField>();

    public DFRuntime()
    {
        this(null, null);
    }

    public DFRuntime(DataFoundation dataFoundation, Session session)
    {
        this.dataFoundation = dataFoundation;
        if (dataFoundation != null)
        {
            for (IDFMTable table : dataFoundation.getTables())
            {
                this.tables.put(table.getAlias(), table);
                for (IDFField field : table.getFields())
                {
                    this.fields.put(field.getFullName(), field);
                }
            }
        }
    }

    /**
     * A full verify is needed when the data foundation is to be verified on its first refresh
     * and checking the database finds something.
     */
    public boolean checkIfFullVerifyNeeded() throws CrystalException
    {
        return this.dataFoundation != null
               && this.dataFoundation.isVerifyOnFirstRefreshNeeded()
               && !this.dataFoundation.checkDatabase(false, false).isEmpty();
    }

    public Collection<? extends IDFMConnection> getConnections()
    {
        return this.dataFoundation == null ? Collections.<IDFMConnection>emptyList() : this.dataFoundation.getConnections();
    }

    public IDFField getField(String fullyQualifiedName)
    {
        return this.fields.get(fullyQualifiedName);
    }

    public IDFSQLExpressionField getSQLExressionField(String fullName)
    {
        if (this.dataFoundation != null)
        {
            for (IDFSQLExpressionField expressionField : this.dataFoundation.getSQLExpressionFields())
            {
                if (expressionField.getFullName().equals(fullName))
                {
                    return expressionField;
                }
            }
        }
        return null;
    }

    public IDFTable getTable(String alias)
    {
        return this.tables.get(alias);
    }

    public Collection<? extends IDFTableJoin> getTableJoins()
    {
        return this.dataFoundation == null ? Collections.<IDFTableJoin>emptyList() : this.dataFoundation.getTableJoins();
    }

    /** The runtime holds nothing that is to be given back. */
    public void release()
    {
    }
}
