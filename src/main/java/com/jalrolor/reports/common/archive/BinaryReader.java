package com.jalrolor.reports.common.archive;

import java.awt.Color;

public class BinaryReader extends com.jalrolor.reports.core.io.BinaryReader {

    public int readSignedInt() {
        return 0;
    }

}
