/*
 * A checked exception that wraps a group-processing or evaluation error as its cause, with the
 * message derived from that cause.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.EvaluationException;
import com.jalrolor.reports.grouping.GroupProcessingException;

public class DataProcessingException extends Exception {
    public DataProcessingException(GroupProcessingException gpe) {
        super(gpe);
    }

    public DataProcessingException(EvaluationException e) {
        super(e);
    }
}
