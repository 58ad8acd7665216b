package com.jalrolor.reports.common.io;

import java.awt.Color;

public class InputStreamReader2 extends com.jalrolor.reports.core.io.InputStreamReader2 {

    public Color readColour() {
        return null;
    }

}
