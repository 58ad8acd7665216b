package com.jalrolor.reports.io;

public class InputStreamReader2 extends com.jalrolor.reports.core.io.InputStreamReader2 {
    public int readIndex() {
        return 0;
    }

    public int readKind() {
        return 0;
    }
}
