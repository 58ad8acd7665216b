package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.commands.ChartAreaPart;
import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.common.archive.BinaryReader;
import com.jalrolor.reports.common.archive.BinaryWriter;
import java.util.List;

public class ObjectStateInfo {
    public static ObjectStateInfo create(ChartAreaPart part) {
        return null;
    }

    public ObjectStateDetail getDetail() {
        return null;
    }

    public ChartAreaPart getObject() {
        return null;
    }

    public boolean isContentChanged(ChartAreaPart part, List changedFormulas) {
        return false;
    }

    public boolean isRefreshRequired() {
        return false;
    }

    public boolean isStructureChanged(ChartAreaPart part, List changedFormulas) {
        return false;
    }

    public static ObjectStateInfo readFrom(BinaryReader reader, CrossTabCollection crossTabs) {
        return null;
    }

    public void write(BinaryWriter writer, CrossTabCollection crossTabs) {
    }
}
