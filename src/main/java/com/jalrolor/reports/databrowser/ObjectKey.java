/*
 * Base key of object instances, with a target, group values and binary read and write. Here
 * getTarget, getGroupValues and read return null and write does nothing; InstanceKey extends it.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import java.util.ArrayList;

public class ObjectKey {
    public Object getTarget() {
        return null;
    }

    public static ObjectKey read(BinaryReader reader, ReportDocument2 reportDocument) {
        return null;
    }

    public ArrayList getGroupValues() {
        return null;
    }

    public void write(BinaryWriter writer, ReportDocument2 reportDocument) {
    }
}
