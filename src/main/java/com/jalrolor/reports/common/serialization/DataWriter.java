package com.jalrolor.reports.common.serialization;

import java.awt.Color;

public class DataWriter extends com.jalrolor.reports.core.io.DataWriter {

    public void writeTypeCode(Object object) {
    }

}
