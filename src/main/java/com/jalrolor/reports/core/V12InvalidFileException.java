/*
 * The core-package invalid-file exception; its constructor drops the resources argument and passes
 * only the text and cause up.
 */
package com.jalrolor.reports.core;

import java.io.IOException;

public class V12InvalidFileException extends com.jalrolor.reports.common.V12InvalidFileException {
    public V12InvalidFileException(Object resources, String text, IOException ex) {
        super(text, ex);
    }
}
