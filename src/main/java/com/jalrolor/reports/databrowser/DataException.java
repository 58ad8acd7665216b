/*
 * Sits between the browser error and the engine and source errors. It wraps evaluation, position,
 * formula and group errors as causes and takes their message, or carries text alone.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.formulas.FormulaEvaluationException;
import com.jalrolor.reports.grouping.GroupProcessingException;

public class DataException extends DataBrowserException {
    protected DataException(String message) {
        super(message);
    }

    protected DataException(Throwable cause) {
        super(cause);
    }

    protected DataException(String message, Throwable cause) {
        super(message, cause);
    }

    protected DataException() {
        super();
    }

    public DataException(EvaluationException e) {
        super(e);
    }

    public DataException(InvalidPositionException invalidPositionException) {
        super(invalidPositionException);
    }

    public DataException(FormulaEvaluationException e) {
        super(e);
    }

    public DataException(GroupProcessingException e) {
        super(e);
    }

    /**
     * The bundle is ignored; the message is the text, a space and the parameter, so text "Missing"
     * with param 3 gives "Missing 3".
     */
    public DataException(Object bundle, String text, Object param) {
        super(text + " " + param);
    }

    /**
     * The resource object is ignored and the text becomes the message as is.
     */
    public DataException(Object object, String text) {
        super(text);
    }
}
