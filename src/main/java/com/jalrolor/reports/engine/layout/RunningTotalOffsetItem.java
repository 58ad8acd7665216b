package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.RunningTotalDefinition;
import java.util.List;

public class RunningTotalOffsetItem extends FieldOffsetItem {

    public boolean hasChanged(RunningTotalDefinition runningTotal, List changedFormulas) {
        return false;
    }
}
