/*
 * Declares a report's editable data foundation: creating, finding and removing connections,
 * tables, joins and SQL expressions, ordering field links, reading parameters, and checking and
 * resyncing against the database.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.MissingDBDriverException;
import com.priterio.sdk.enums.ResyncChanges;
import com.torvevia.reports.datainterface.ICheckDatabaseResult;
import com.torvevia.reports.datainterface.IHierarchyNode;

import com.dranetor.reports.common.value.ValueType;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public interface IDFDesign
{
    void addDFTableToReport(IDFMTable table);
    void changeTableAlias(String oldAlias, String newAlias);
    ICheckDatabaseResult checkDatabase(boolean pushedDataOnly, boolean verifyAll) throws LogonFailureException;
    boolean connectionExists(String name);
    IDFMConnection createConnection(String name, DFConnectionType connectionType, Locale locale);
    /**
     * createParameterizedTable, createSQLCommandTable and createTable share one argument list;
     * createTable alone adds an int tableType.
     */
    IDFMParameterizedTable createParameterizedTable(IDFConnection connection, String name, String alias, String qualifiedName, String description, boolean primaryFlag, int index, boolean secondaryFlag);
    IDFMSQLCommandTable createSQLCommandTable(IDFConnection connection, String name, String alias, String qualifiedName, String description, boolean primaryFlag, int index, boolean secondaryFlag);
    IDFMTable createTable(IDFConnection connection, String name, String alias, String qualifiedName, String description, boolean primaryFlag, int index, boolean secondaryFlag, int tableType);
    /**
     * Takes read-only tables plus enforce and join types, and returns the editable join.
     */
    IDFMTableJoin createTableJoin(IDFTable srcTable, IDFTable destTable, IDFTableJoin.EnforceType enforceType, IDFTableJoin.JoinType joinType);
    IDFMConnection findMatchingConnection(IDFConnection connection);
    /**
     * getConnection and getConnectionFromQESession both look a connection up by name.
     */
    IDFMConnection getConnection(String name);
    IDFMConnection getConnectionFromQESession(String name);
    Collection<? extends IDFMConnection> getConnections();
    LinkedHashSet<IHierarchyNode> getNavigationHierarchy(String connectionName);
    boolean resyncNavigationHierarchy(String connectionName) throws LogonFailureException, MissingDBDriverException;
    /**
     * Returns a List of the type that setLinksOrder takes, so an order read here can be rearranged
     * and passed back.
     */
    List<IDFFieldLink> getOrderedLinks();
    IDFParameter getParameter(String fullName);
    /**
     * Tables are found by alias here, as they are in removeTable, isTableInUse and
     * isTableAliasUnique.
     */
    IDFMTable getTable(String alias);
    Collection<IDFMTableJoin> getTableJoins();
    List<? extends IDFMTable> getTables();
    boolean isTableAliasUnique(String alias);
    boolean isVerifyOnFirstRefreshNeeded();
    /**
     * The verifier's needVerifyParameters is given the report's parameters, the source's
     * parameters and a replacer.
     */
    boolean needVerifyParameters(IDFParameter.IVerifier verifier) throws LogonFailureException;
    IDFMConnection removeConnection(String name);
    IDFMTable removeTable(String alias);
    /**
     * Overload of removeTable that also takes an undo key.
     */
    IDFMTable removeTable(String alias, String undoKey);
    boolean removeTableJoin(IDFTableJoin join);
    /**
     * Returns a ResyncChanges and can fail on logon or on a missing driver, as
     * resyncNavigationHierarchy can.
     */
    ResyncChanges resyncTable(IDFMTable table, boolean force) throws LogonFailureException, MissingDBDriverException;
    void setLinksOrder(List<IDFFieldLink> links);
    boolean isTableInUse(String alias);
    IDFMSQLExpressionField createSQLExpression(String text, String name, ValueType valueType, int fieldSize, boolean loaded);
    void setVerifyOnFirstRefresh(boolean verifyOnFirstRefresh);
    IDFField addFieldToTable(IDFMTable table, ValueType valueType, int fieldSize, String description, String name, int precision, int scale) throws LogonFailureException, MissingDBDriverException;
}
