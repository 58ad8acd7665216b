package com.jalrolor.reports.core;

import java.io.IOException;

public class V12InvalidFileException extends com.jalrolor.reports.core.serialization.SerializationException2 {
    public V12InvalidFileException(Object resources, String text, IOException ex) {
        super(text, ex);
    }
}
