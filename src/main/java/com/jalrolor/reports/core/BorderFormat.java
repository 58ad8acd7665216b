package com.jalrolor.reports.core;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class BorderFormat {
    private Rectangle2 bounds;

    /**
     * The size an object of the given natural size is shown at: this format keeps no scaling or
     * cropping, so the same size.
     */
    public CornerEllipse convertSize(com.jalrolor.reports.common.Size size) {
        return new CornerEllipse(size.getWidth(), size.getHeight());
    }

    public void setBounds(Rectangle2 bounds) {
        this.bounds = bounds;
    }

    public BorderFormat fitTo(ObjectSize minSize) {
        return null;
    }

    public static BorderFormat load(InputStreamReader2 d) {
        return null;
    }

    public static BorderFormat read(BinaryReader r) {
        return null;
    }

    public BorderFormat resize(ObjectSize minSize, ObjectSize size) {
        return null;
    }

    public void save(DataWriter w) {
    }

    public void write(BinaryWriter efw) {
    }
}
