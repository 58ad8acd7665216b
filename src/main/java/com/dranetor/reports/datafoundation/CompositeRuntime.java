package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.queryengine.Session;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFRuntime;
import com.torvevia.reports.datamodel.IDFSQLExpressionField;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.datamodel.QueryInfoManager;
import java.util.Collection;

/**
 * The composite runtime of the data foundation.
 * A plain stand-in for this part of the data foundation, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class CompositeRuntime implements IDFRuntime
{
    public CompositeRuntime()
    {
    }

    public CompositeRuntime(DataFoundation dataFoundation, Session session, QueryInfoManager queryInfoManager)
    {
    }

    public boolean checkIfFullVerifyNeeded() throws CrystalException
    {
        return false;
    }

    public Collection<? extends IDFMConnection> getConnections()
    {
        return null;
    }

    public IDFField getField(String fullyQualifiedName)
    {
        return null;
    }

    public IDFSQLExpressionField getSQLExressionField(String fullName)
    {
        return null;
    }

    public IDFTable getTable(String alias)
    {
        return null;
    }

    public Collection<? extends IDFTableJoin> getTableJoins()
    {
        return null;
    }

    public void release()
    {
    }
}
