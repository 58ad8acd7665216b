package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.datainterface.fields.IDatabaseField;
import com.torvevia.reports.datamodel.DFConnectionType;
import com.torvevia.reports.datamodel.IDFDesign;
import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.datamodel.IDFMTableJoin;
import com.torvevia.reports.datamodel.IDFTable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFTableJoin;

/**
 * The data foundation of a report: its tables and fields.
 */
public interface IReportDataFoundation
{
    void addDFTableToReport(IDFMTable iDFMTable);

    IDFMConnection createConnection(String connectionName, DFConnectionType dFConnectionType);

    void createSQLExpression(SQLExpressionFieldDefinition nthSQLExpressionField, boolean flag);

    List fetchConnectionList();

    void fetchConnectionParameters();

    IDatabaseField fetchDatabaseField(String text, String alias);

    List fetchTableParameters(boolean stillResolving);

    IDFMTableJoin findTableJoin(IDFTable fromTable13, IDFTable toTable13);

    IDFMConnection getConnection(String connectionName);

    IDFDesign getDFDesign();

    List getOrderedLinks();

    IReportDefinition getReportDefinition();

    Collection getTablesInReport();

    IDFMTable lookupTableByAlias(String oldTableAlias);

    void removeConnection(String oldConnName);

    void setLinksOrder(ArrayList<IDFFieldLink> fieldLinks);

    void testTableConnectivity(String sTableAlias, boolean flag);

    IDFTableJoin createTableJoin(IDFTable leftTable, IDFTable rightTable, EnforceType enforceType, JoinType joinType);

    Collection getJoinsInReport();

    IDFParameter getParameter(String name);

    boolean matchFieldValueTypes(Object targetType, Object sourceType);
}
