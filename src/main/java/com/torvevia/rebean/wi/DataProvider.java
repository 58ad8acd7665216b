/*
 * Declares a data provider: a named query over a DataSource that is generated, run, cancelled and
 * purged, with results read per flow as a Recordset or as XML or CSV views. It also exposes
 * combined queries, prompt order, parameter values, result expressions and dependency sets, and
 * answers feature checks through isSupported.
 */
package com.torvevia.rebean.wi;

import java.util.Date;
import java.util.Set;

public interface DataProvider {
    public abstract String getName();

    public abstract String getSourceName();

    public abstract String getID_2();

    public abstract void setName(String name);

    public abstract Date getDate();

    public abstract int getDuration();

    public abstract int getRowCount();

    public abstract String getSource();

    public abstract void cancelQuery();

    /**
     * Only the methods here that declare REException can throw it as a checked exception:
     * getDataSource, getQuery, runQuery, executeQuery, generateQuery and getResult.
     */
    public abstract DataSource getDataSource() throws REException;

    public abstract Query getQuery() throws REException;

    public abstract void runQuery() throws REException;

    public abstract CharacterView getResultAsXML(int flowIndex);

    public abstract CharacterView getResultAsXML();

    /** @deprecated */
    @Deprecated
    public abstract void executeQuery() throws REException;

    public abstract void generateQuery() throws REException;

    public abstract void purge();

    public abstract void purge(boolean value);

    public abstract Recordset getResult(int flowIndex) throws REException;

    public abstract CSVView getResultAsCSV(int flowIndex);

    public abstract int getFlowCount();

    public abstract boolean isPartialResult();

    public abstract boolean hasCombinedQueries();

    public abstract QueryContainer getCombinedQueries();

    public abstract QueryContainer copyCombinedQueries(QueryContainer queryContainer);

    public abstract void removeCombinedQueries();

    public abstract QueryNode getQueryNode(String id);

    public abstract PromptOrder getPromptOrder(boolean value);

    public abstract boolean isSupported(Feature feature);

    public abstract boolean isSampledData();

    public abstract void clearContexts();

    public abstract DataSourceParameterValues getDataSourceParameterValues();

    public abstract DPExpression[] getResultExpressions();

    /**
     * Returns a raw Set, so this interface does not fix the element type; getSources below works
     * the same way.
     */
    public abstract Set getDependents();

    public abstract Set getSources();

    public abstract boolean isQuerySubmitted();

    public abstract boolean isIgnoredForRefresh();
}
