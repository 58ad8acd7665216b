package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.jdbinterface.common.TableInfo;

/**
 * The itable of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public interface ITable extends IDFTable
{
    /**
     * The changes that resynchronising a table with its database made.
     */
    class ResyncChanges
    {
    public int connectionChanges;

    public int propertyChanges;

    public int fieldChanges;

    public int tableChanges;

    public int parameterChanges;

    public int indexChanges;

    public boolean hasChanges()
    {
        return false;
    }

    public boolean isTableRemoved()
    {
        return false;
    }
}

    /**
     * What resynchronising a table covers.
     */
    enum ResyncTableOptions
    {
        resyncAll
    ;

    public int getOptions()
    {
        return 0;
    }
}

    String getFullyQualifiedName();

    DFTableType getType();

    TableInfo GetInfo();

    String getName();

    String getDescription();

    String[] getQualifiers();

    boolean getIsFlat();

    boolean getIsLinkable();

    String getExternalIndexes();

    String getAlias();

    String makeValidAlias(String text);

    void setAlias(String text);

    String getText();
}
