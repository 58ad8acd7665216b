package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.DFTableType;
import com.torvevia.reports.datamodel.IDFCatalogItem;
import com.torvevia.reports.datamodel.IDFMTable;
import com.torvevia.reports.jdbinterface.common.TableInfo;

/**
 * A table of the query engine.
 */
public interface ITable extends IDFMTable, IDFCatalogItem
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
        return (this.connectionChanges | this.propertyChanges | this.fieldChanges | this.tableChanges
                | this.parameterChanges | this.indexChanges) != 0;
    }

    /** A table change of 2 tells that the table is no longer in the database. */
    public boolean isTableRemoved()
    {
        return this.tableChanges == 2;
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
