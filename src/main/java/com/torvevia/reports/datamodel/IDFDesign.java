package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.value.ValueType;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public interface IDFDesign
{
    void addDFTableToReport(IDFMTable iDFMTable);
    void changeTableAlias(String name, String name2);
    Object checkDatabase(boolean flag, boolean flag2);
    boolean connectionExists(String name);
    IDFMConnection createConnection(String name, DFConnectionType dFConnectionType, Locale locale);
    IDFMParameterizedTable createParameterizedTable(IDFConnection iDFConnection, String name, String name2, String name3, String name4, boolean flag, int value, boolean flag2);
    IDFMSQLCommandTable createSQLCommandTable(IDFConnection iDFConnection, String name, String name2, String name3, String name4, boolean flag, int value, boolean flag2);
    IDFMTable createTable(IDFMConnection iDFMConnection, String name, String name2, String name3, String name4, boolean flag, int value, boolean flag2, int value2);
    IDFMTableJoin createTableJoin(IDFTable iDFTable, IDFTable iDFTable2, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType);
    IDFMConnection findMatchingConnection(IDFMConnection iDFMConnection);
    IDFMConnection getConnection(String name);
    IDFMConnection getConnectionFromQESession(String name);
    Collection<? extends IDFMConnection> getConnections();
    LinkedHashSet getNavigationHierarchy(String name);
    List<IDFFieldLink> getOrderedLinks();
    IDFParameter getParameter(String name);
    IDFMTable getTable(String name);
    Collection<IDFMTableJoin> getTableJoins();
    List<? extends IDFMTable> getTables();
    boolean isTableAliasUnique(String name);
    boolean isVerifyOnFirstRefreshNeeded();
    boolean needVerifyParameters(IDFParameter.IVerifier verifier);
    void removeConnection(String name);
    void removeTable(String name, String name2);
    void removeTableJoin(IDFTableJoin iDFTableJoin);
    void resyncTable(IDFMTable iDFMTable, boolean flag);
    void setLinksOrder(List<IDFFieldLink> linksOrder);
    boolean isTableInUse(String name);
    IDFMSQLExpressionField createSQLExpression(String name, String name2, ValueType valueType, int value, boolean flag);
    void setVerifyOnFirstRefresh(boolean verifyOnFirstRefresh);
    void addFieldToTable(IDFMTable iDFMTable, ValueType valueType, int value, Object object, Object object2, int value2, int value3);
}
