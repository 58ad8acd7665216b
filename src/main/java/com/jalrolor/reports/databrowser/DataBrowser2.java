package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.value.CrystalValue;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.data.RowsetContext;
import com.jalrolor.reports.queryengine.ReportField;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Base of the data browsers. It holds the rowset context that builds the query, the fields that
 * are read, and the number of records that one fetch reads at most.
 */
abstract class DataBrowser2 implements IDataBrowser {
    protected final Logger log = Logger.getLogger(getClass());

    /** The rowset context, which builds the query that selects the fields. */
    protected final RowsetContext query;

    /** The fields that are read, in the order they were added. */
    protected final List fields = new ArrayList();

    /** The number of records that the current fetch reads at most. */
    protected int rowCount;

    private final FetchSettings fetchSettings;

    /**
     * The fetch size of a browser: the number of records fetched at once.
     */
    static class FetchSettings {
        private final int fetchSize;

        FetchSettings(int fetchSize) {
            this.fetchSize = fetchSize;
        }

        int getFetchSize() {
            return this.fetchSize;
        }
    }

    protected DataBrowser2(RowsetContext context, int maxFetchSize) {
        this.query = context;
        this.fetchSettings = new FetchSettings(maxFetchSize);
    }

    /**
     * A browser for fields that the report model knows by their full name.
     */
    public static IDataBrowser createForBoundField(RowsetContext rowsetContext, int maxFetchSize) {
        return new RowsetDataBrowser(rowsetContext, maxFetchSize);
    }

    /**
     * A browser for fields that the report model does not know; they are read from the rowset
     * of the query all the same.
     */
    public static IDataBrowser createForUnboundField(RowsetContext rowsetContext, int maxFetchSize) {
        return new RowsetDataBrowser(rowsetContext, maxFetchSize);
    }

    public void addField(ReportField field) {
        this.fields.add(field);
    }

    public boolean isRowsetBrowser() {
        return false;
    }

    abstract boolean isOpen();

    protected ReportDocument2 getDocument() {
        return this.query.getDocument();
    }

    protected FetchSettings getFetchSettings() {
        return this.fetchSettings;
    }

    /**
     * Throws unless the browser is open.
     */
    protected void checkOpen() throws DataBrowserException {
        if (!isOpen()) {
            throw new DataBrowserException(DataBrowserResources.getInstance(), "DataBrowserIsNotOpen");
        }
    }

    /**
     * Clears what a previous fetch left: no record may be read until prepareFetch.
     */
    protected void resetState() {
        this.rowCount = 0;
    }

    /**
     * A fetch reads at most as many records as the fetch size.
     */
    protected void prepareFetch() {
        this.rowCount = this.fetchSettings.getFetchSize();
    }

    /**
     * Whether the value of the field is already known without reading the rowset; no value is,
     * so every field is read from the rowset.
     */
    protected boolean hasValue(ReportField field) {
        return false;
    }

    /**
     * The value as read is the value that the browser returns.
     */
    protected CrystalValue convertValue(CrystalValue val) {
        return val;
    }

    protected void logFieldValue(ReportField field, CrystalValue val) {
        this.log.debug("Value of field '" + field.getName() + "': " + val);
    }
}
