package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.dataengine.dfadapter.EnforceType;
import com.dranetor.reports.dataengine.dfadapter.JoinType;
import com.dranetor.reports.queryengine.Table;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFTable;

/**
 * The dftable join of the report engine.
 */
public class DFTableJoin implements IDFMTableJoin
{
    public DFTableJoin()
    {
    }

    public DFTableJoin(Table table, Table table2, EnforceType enforceType, JoinType joinType)
    {
    }

    public DFTableJoin(IDFTable dFTable, IDFTable dFTable2, EnforceType enforceType, JoinType joinType)
    {
    }

    public void addFieldLink(DFFieldLink dFFieldLink) throws QueryEngineException
    {
    }

    public DFTableJoin(Table table, Table table2, Object objectValue, Object objectValue2)
    {
    }

    public DFTableJoin(IDFTable dFTable, IDFTable dFTable2, Object objectValue, Object objectValue2)
    {
    }
}
