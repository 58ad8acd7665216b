/*
 * A core stream reader with an empty constructor and one that binds an input stream and a format
 * version.
 */
package com.jalrolor.reports.common.serialization;

import java.io.InputStream;

public class InputStreamReader2 extends com.jalrolor.reports.core.io.InputStreamReader2 {
    public InputStreamReader2() {
    }

    public InputStreamReader2(InputStream stream, int version) {
        super(stream, version);
    }
}
