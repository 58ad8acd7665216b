/*
 * Wraps an EvaluationException as the cause of a checked exception.
 */
package com.jalrolor.reports.processing;

import com.jalrolor.reports.commands.EvaluationException;

public class GroupProcessingException extends Exception {
    public GroupProcessingException(EvaluationException ee) {
        super(ee);
    }
}
