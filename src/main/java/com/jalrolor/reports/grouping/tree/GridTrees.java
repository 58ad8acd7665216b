package com.jalrolor.reports.grouping.tree;

import com.jalrolor.reports.commands.ReportDocument4;
import com.torvevia.rebean.wi.toolbox.impl.services.Factory;

public class GridTrees {
    public static Object create(ReportDocument4 reportDefinition, Factory factory) {
        return null;
    }
}
