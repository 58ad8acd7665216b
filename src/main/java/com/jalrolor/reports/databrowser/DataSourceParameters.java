package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.ParameterValues;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

public class DataSourceParameters {
    private DataSourceParameters srcEntry;
    private ReportDocument2 root;
    private Object object;
    private ReportDocument2 rd;
    private GroupPathCondition async;
    private boolean enabled;
    public DataSourceParameters(DataSourceParameters srcEntry) {
        this.srcEntry = srcEntry;
    }

    public DataSourceParameters(ReportDocument2 rd, GroupPathCondition async) {
        this.rd = rd;
        this.async = async;
    }

    public void addParameterValues(ParameterValues data) {
    }

    public void collectFields(boolean hideRoot, ArrayList compare, Object object) {
    }

    public ParameterValues getParameterValues(ParameterDefinition paramInfo) {
        return null;
    }

    public ReportDocument2 getReport() {
        return null;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean matchesMode(boolean hideRoot) {
        return false;
    }

    public static DataSourceParameters read(BinaryReader reader, ReportDocument2 report) {
        return null;
    }

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    public void write(BinaryWriter bw, ReportDocument2 report) {
    }

    private ParameterOptions.Setting options;
    public void setOptions(ParameterOptions.Setting options) {
        this.options = options;
    }

    public Object getDrillDownParameters() {
        return null;
    }

    public List getParameterValues() {
        return null;
    }

    public List getReportAlerts() {
        return null;
    }
}
