package com.dranetor.reports.datafoundation;

import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.dataengine.dfadapter.EnforceType;
import com.dranetor.reports.dataengine.dfadapter.JoinType;
import com.dranetor.reports.queryengine.Table;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.datamodel.IDFTableJoin;
import java.util.List;

/**
 * The dftable join of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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

    public List getFieldLinks()
    {
        return null;
    }

    public IDFTableJoin.JoinType getJoinType()
    {
        return null;
    }

    public void removeFieldLink(IDFFieldLink iDFFieldLink)
    {
    }

    public void setEnforceType(IDFTableJoin.EnforceType enforceType)
    {
    }

    public void setJoinType(IDFTableJoin.JoinType joinType)
    {
    }

    public void setDestTable(Object destTable)
    {
    }

    public void setSrcTable(Object srcTable)
    {
    }

    public IDFTable getSrcTable()
    {
        return null;
    }

    public IDFTable getDestTable()
    {
        return null;
    }

    public IDFTableJoin.EnforceType getEnforceType()
    {
        return null;
    }

    public void createFieldLink(IDFField srcField, IDFField destField, IDFFieldLink.LinkType linkType)
    {
    }
}
