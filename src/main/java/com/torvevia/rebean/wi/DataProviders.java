/*
 * Declares a document's data providers as a collection addressed by index or by name. It supports
 * creating, duplicating, reordering and deleting providers, and running, generating or purging all
 * queries together. Universe changes go through getCanChangeUniverse,
 * mustFillChangeUniverseMapping, getChangeUniverseMapping and setChangeUniverseMapping, while the
 * matching data source variants are deprecated.
 */
package com.torvevia.rebean.wi;

public interface DataProviders {
    public abstract int getCount();

    public abstract DataProvider getItem(int index);

    public abstract DataProvider getItem(String name);

    public abstract CharacterView getResultAsXML();

    /**
     * Among the creation and query methods, only createDP, duplicate and generateQueries declare
     * REException; runQueries and purgeAll do not.
     */
    public abstract DataProvider createDP(String source, int type) throws REException;

    public abstract DataProvider duplicate(int index) throws REException;

    public abstract void move(int fromIndex, int toIndex);

    public abstract void deleteDP(int index);

    public abstract void deleteDP(String name);

    public abstract void runQueries();

    public abstract void runQueries(boolean value);

    public abstract void generateQueries() throws REException;

    public abstract void purgeAll();

    public abstract void purgeAll(boolean value);

    /**
     * Looks up a Query by a condition ID string rather than by data provider index or name.
     */
    public abstract Query findQueryFromConditionID(String conditionId);

    /** @deprecated */
    @Deprecated
    public abstract boolean getCanChangeDataSource();

    /** @deprecated */
    @Deprecated
    public abstract void changeDataSource(String oldSource, String newSource, boolean value);

    /** @deprecated */
    @Deprecated
    public abstract boolean mustFillChangeDataSourceMapping();

    /** @deprecated */
    @Deprecated
    public abstract ChangeDataSourceMapping getChangeDataSourceMapping();

    /** @deprecated */
    @Deprecated
    public abstract void setChangeDataSourceMapping();

    public abstract boolean getCanChangeUniverse();

    public abstract boolean mustFillChangeUniverseMapping();

    public abstract void changeUniverse(String oldUniverse, String newUniverse, boolean value);

    public abstract ChangeUniverseMapping getChangeUniverseMapping();

    public abstract void setChangeUniverseMapping();

    public abstract CharacterView getView(OutputFormatType outputFormatType);

    public abstract void clearContexts();
}
