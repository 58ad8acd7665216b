package com.jalrolor.reports.common.serialization;

import com.jalrolor.reports.common.io.MemoryStream;
import java.awt.Color;

public class BufferedDataWriter extends DataWriter {
    private MemoryStream memoryStream;
    private int value;
    public BufferedDataWriter(MemoryStream memoryStream, int value) {
        this.memoryStream = memoryStream;
        this.value = value;
    }

}
