package com.jalrolor.reports.databrowser;

/**
 * An error of the data engine a processor reads through; it names a message of the data engine
 * resources or wraps the error below.
 */
public class DataEngineException extends DataException {
    public DataEngineException(Object resources, String text) {
        super(resources, text);
    }

    protected DataEngineException(String message) {
        super(message);
    }

    protected DataEngineException(Throwable cause) {
        super(cause);
    }

    protected DataEngineException(String message, Throwable cause) {
        super(message, cause);
    }

    protected DataEngineException() {
        super();
    }
}
