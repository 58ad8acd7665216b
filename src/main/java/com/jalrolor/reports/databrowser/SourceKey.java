package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.ParameterField;

public class SourceKey {
    private SourceKey key;
    private DataSourceParameter parameter;
    public SourceKey(SourceKey key) {
        this.key = key;
    }

    public void clearGroupPath() {
    }

    public boolean getAlertIndex() {
        return false;
    }

    public GroupPath getGroupPath() {
        return null;
    }

    public boolean getParameter() {
        return false;
    }

    public ParameterField getParameterField(int i) {
        return null;
    }

    public int getParameterFieldCount() {
        return 0;
    }

    public Object getReport() {
        return null;
    }

    public boolean isAlert() {
        return false;
    }

    public boolean matches(SourceKey sourceKey, boolean flag, boolean b) {
        return false;
    }

    public void setParameter(DataSourceParameter dataSourceParameter) {
        this.parameter = dataSourceParameter;
    }

    public void update(boolean flag, Object object, ReportParameterSet v) {
    }
}
