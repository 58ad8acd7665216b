/*
 * Data source errors sit under engine errors, so handlers for DataEngineException or
 * DataBrowserException catch them too. The public constructors wrap saved-data, reporting,
 * connection, query-engine and data-interface errors as the cause.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportingException;
import com.jalrolor.reports.commands.database.DataInterfaceException;
import com.jalrolor.reports.commands.database.DatabaseConnectionException;
import com.jalrolor.reports.queryengine.QueryEngineException;
import com.jalrolor.reports.savedata.SavedDataException;

/**
 * An error of a data source the engine reads.
 */
public class DataSourceException extends DataEngineException {
    protected DataSourceException(String message) {
        super(message);
    }

    protected DataSourceException(Throwable cause) {
        super(cause);
    }

    protected DataSourceException(String message, Throwable cause) {
        super(message, cause);
    }

    protected DataSourceException() {
        super();
    }

    public DataSourceException(SavedDataException ex) {
        super(ex);
    }

    public DataSourceException(ReportingException ex) {
        super(ex);
    }

    public DataSourceException(DatabaseConnectionException e) {
        super(e);
    }

    public DataSourceException(QueryEngineException l) {
        super(l);
    }

    public DataSourceException(DataInterfaceException o) {
        super(o);
    }

    /**
     * The bundle is dropped and only the text becomes the message.
     */
    public DataSourceException(Object bundle, String text) {
        super(text);
    }
}
