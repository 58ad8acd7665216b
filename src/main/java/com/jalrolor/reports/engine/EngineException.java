/*
 * Declares a checked exception with three constructors; each passes only its text argument to
 * Exception as the message and does not keep the bundle or the third argument.
 */
package com.jalrolor.reports.engine;

import com.jalrolor.reports.commands.SortDirection2;

public class EngineException extends Exception {
    public EngineException(Object bundle, String text, String[] strings) {
        super(text);
    }

    public EngineException(Object bundle, String text, SortDirection2 orderDirection) {
        super(text);
    }

    public EngineException(Object bundle, String text, String text2) {
        super(text);
    }
}
