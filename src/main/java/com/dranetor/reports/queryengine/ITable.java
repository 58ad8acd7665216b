package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.jdbinterface.common.TableInfo;

/**
 * The itable of the report engine.
 */
public interface ITable extends IDFTable
{
    /**
     * The changes that resynchronising a table with its database made.
     */
    class ResyncChanges
    {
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
