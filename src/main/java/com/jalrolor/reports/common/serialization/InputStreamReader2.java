package com.jalrolor.reports.common.serialization;

public class InputStreamReader2 extends com.jalrolor.reports.core.io.InputStreamReader2 {

    public int readIndex() {
        return 0;
    }

    public int readTypeCode() {
        return 0;
    }

}
