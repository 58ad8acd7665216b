package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.ParameterField;

import java.util.ArrayList;
import java.util.List;

/**
 * What a data source is looked up by: its report, the group path it is drilled down to, the
 * parameter that selects its records and whether it serves an alert.
 */
public class SourceKey extends NestedPartData {
    private Object report;
    private DataSourceParameter parameter;
    private boolean alert;
    private int alertIndex;
    private final List parameterFields = new ArrayList();

    protected SourceKey() {
    }

    public SourceKey(SourceKey key) {
        this.report = key.report;
        this.parameter = key.parameter;
        this.alert = key.alert;
        this.alertIndex = key.alertIndex;
        this.parameterFields.addAll(key.parameterFields);
        setPathKey(key.getPathKey());
        setCachedSection((SectionRange) key.getCachedSection());
    }

    public Object getReport() {
        return this.report;
    }

    protected void setReport(Object report) {
        this.report = report;
    }

    public GroupPath getGroupPath() {
        return getPathKey();
    }

    public void clearGroupPath() {
        setPathKey(GroupPath.ROOT_GROUP_PATH);
    }

    public DataSourceParameter getParameter() {
        return this.parameter;
    }

    public void setParameter(DataSourceParameter parameter) {
        this.parameter = parameter;
    }

    public boolean isAlert() {
        return this.alert;
    }

    public int getAlertIndex() {
        return this.alertIndex;
    }

    public ParameterField getParameterField(int i) {
        return (ParameterField) this.parameterFields.get(i);
    }

    public int getParameterFieldCount() {
        return this.parameterFields.size();
    }

    /**
     * With the flag the group path is dropped; a report given replaces the key's report.
     */
    public void update(boolean clearPath, Object report, ReportParameterSet parameters) {
        if (clearPath) {
            clearGroupPath();
        }
        if (report != null) {
            this.report = report;
        }
    }

    /**
     * Same report and group path; with the first flag, the same parameter too. With the second,
     * any key of the report matches.
     */
    public boolean matches(SourceKey other, boolean withParameter, boolean anyPath) {
        if (other == null || this.report != other.report) {
            return false;
        }
        if (anyPath) {
            return true;
        }
        if (!getGroupPath().equals(other.getGroupPath())) {
            return false;
        }
        return !withParameter || this.parameter == other.parameter;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SourceKey && matches((SourceKey) o, true, false) && this.alert == ((SourceKey) o).alert;
    }

    @Override
    public int hashCode() {
        return getGroupPath().hashCode();
    }

    @Override
    public String toString() {
        return "SourceKey<report=" + this.report + ", path=" + getGroupPath() + ", parameter=" + this.parameter + ">";
    }
}
