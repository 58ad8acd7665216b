/*
 * Contract for a report's data foundation: the tables in the report and their joins, connections,
 * field links and their order, parameters and SQL expressions. Callers look tables up by alias and
 * fields by name. They create connections, joins and SQL expressions through it, and reach the
 * underlying design through getDFDesign.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dataengine.dfadapter.EnforceType;
import com.dranetor.reports.dataengine.dfadapter.JoinType;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMSQLExpressionField;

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
    void addDFTableToReport(IDFMTable table);

    IDFMConnection createConnection(String name, DFConnectionType type) throws CrystalException;

    /**
     * Can fail with CrystalException, as createConnection can.
     */
    IDFMSQLExpressionField createSQLExpression(SQLExpressionFieldDefinition sqlExpDef, boolean alreadyValid) throws CrystalException;

    Collection<? extends IDFMConnection> fetchConnectionList();

    List<IDFParameter> fetchConnectionParameters();

    /**
     * Finds a field by its name and table alias; the overload below takes the two as one
     * dot-qualified name.
     */
    IDFField fetchDatabaseField(String fieldName, String tableAlias);

    IDFField fetchDatabaseField(String dotQualifiedFieldName);

    List<IDFParameter> fetchTableParameters(boolean inputParametersOnly);

    IDFMTableJoin findTableJoin(IDFTable src, IDFTable dest);

    IDFMConnection getConnection(String name);

    IDFMConnection getConnection(String name, DFConnectionType type);

    IDFDesign getDFDesign();

    /**
     * getOrderedLinks reads the order of the field links and setLinksOrder replaces it.
     */
    List<IDFFieldLink> getOrderedLinks();

    IReportDefinition getReportDefinition();

    List<? extends IDFMTable> getTablesInReport();

    IDFMTable lookupTableByAlias(String tableAlias);

    void removeConnection(String connectionName);

    void setLinksOrder(List<IDFFieldLink> links);

    /**
     * Can fail with a logon failure or a missing database driver, which the caller must handle.
     */
    void testTableConnectivity(String tableAlias, boolean closeIfNowOpen) throws LogonFailureException, MissingDBDriverException;

    /**
     * EnforceType and JoinType here are the types nested in IDFTableJoin, named in full because
     * the dfadapter types of the same names are imported.
     */
    IDFMTableJoin createTableJoin(IDFTable sourceTable, IDFTable destTable, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType);

    Collection<IDFMTableJoin> getJoinsInReport();

    IDFParameter getParameter(String parameterName);

    boolean matchFieldValueTypes(ValueType src, ValueType dest);
}
