package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.SectionTree;
import com.jalrolor.reports.commands.AlertDefinition;
import com.jalrolor.reports.commands.Area;
import com.jalrolor.reports.commands.ParameterDefinition;
import com.jalrolor.reports.commands.ParameterValues;
import com.jalrolor.reports.commands.RecordType;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.commands.ReportSectionHost;
import com.jalrolor.reports.commands.Section;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameters a report's data is read with: the report, the group path it drills down to (if
 * any), the parameter values and report alerts, whether it is shown, and its parameter options.
 */
public class DataSourceParameters implements ReportSectionHost {
    private ReportDocument2 rd;
    private GroupPathCondition async;
    private boolean enabled;
    private final List<ParameterValues> parameterValues = new ArrayList<ParameterValues>();
    private final List<AlertDefinition> reportAlerts = new ArrayList<AlertDefinition>();

    /**
     * A copy of the entry: the same report and condition, its own lists of the same values.
     */
    public DataSourceParameters(DataSourceParameters srcEntry) {
        this.rd = srcEntry.rd;
        this.async = srcEntry.async;
        this.enabled = srcEntry.enabled;
        this.options = srcEntry.options;
        this.parameterValues.addAll(srcEntry.parameterValues);
        this.reportAlerts.addAll(srcEntry.reportAlerts);
    }

    public DataSourceParameters(ReportDocument2 rd, GroupPathCondition async) {
        this.rd = rd;
        this.async = async;
    }

    public void addParameterValues(ParameterValues data) {
        this.parameterValues.add(data);
    }

    public void collectFields(boolean hideRoot, ArrayList compare, Object object) {
    }

    /**
     * The values kept for the parameter; null when it has none yet.
     */
    public ParameterValues getParameterValues(ParameterDefinition paramInfo) {
        for (ParameterValues values : this.parameterValues) {
            if (values.getParameterDefinition() == paramInfo) {
                return values;
            }
        }
        return null;
    }

    public ReportDocument2 getReport() {
        return this.rd;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean matchesMode(boolean hideRoot) {
        return false;
    }

    /**
     * Reads an entry that write saved, relative to the report being loaded: its own report (that
     * one, or its subreport of the saved name) and whether it is shown.
     */
    public static DataSourceParameters read(BinaryReader reader, ReportDocument2 report) {
        reader.readRecordHeader(61, RecordType.GROUP_LEVEL.getVersion(), 61);
        final ReportDocument2 entryReport = reader.readBoolean() ? report : report.getBaseSubreport(reader.readString());
        final DataSourceParameters entry = new DataSourceParameters(entryReport, null);
        entry.enabled = reader.readBoolean();
        reader.endRecord();
        return entry;
    }

    public void setEnabled(boolean flag) {
        this.enabled = flag;
    }

    /**
     * Saves the entry as one record, relative to the report being saved: a root flag, the
     * subreport's name when the entry is not the root's, and whether it is shown.
     */
    public void write(BinaryWriter bw, ReportDocument2 report) {
        bw.writeRecordHeader(61, RecordType.GROUP_LEVEL.getVersion(), 1);
        final boolean isRoot = this.rd == report;
        bw.writeBoolean(isRoot);
        if (!isRoot) {
            bw.writeString(this.rd.getName());
        }
        bw.writeBoolean(this.enabled);
        bw.endRecord();
    }

    private ParameterOptions.Setting options;
    public void setOptions(ParameterOptions.Setting options) {
        this.options = options;
    }

    /**
     * The group path condition the data drills down to; null for the whole report.
     */
    public Object getDrillDownParameters() {
        return this.async;
    }

    public List getParameterValues() {
        return this.parameterValues;
    }

    public List getReportAlerts() {
        return this.reportAlerts;
    }

    /**
     * The report the parameters belong to, as a section host hands it out.
     */
    public ReportDocument2 getSection() {
        return this.rd;
    }

    public SectionTree getSectionTree() {
        return this.async;
    }

    public GroupPath getGroupPath() {
        return this.async == null ? null : this.async.getGroupPath();
    }

    /**
     * The number of parameters with values kept.
     */
    public int getSectionCount() {
        return this.parameterValues.size();
    }

    /**
     * The number of report alerts kept.
     */
    public int getAreaCount() {
        return this.reportAlerts.size();
    }

    public AlertDefinition getAlertAt(int index) {
        return this.reportAlerts.get(index);
    }

    /**
     * The values of the index-th parameter, counted by getSectionCount.
     */
    public Section getSectionAt(int index) {
        return this.parameterValues.get(index);
    }

    /**
     * The values of the index-th parameter, as the saved-data converter reads them (up to
     * getSectionCount).
     */
    public Area getAreaAt(int index) {
        return this.parameterValues.get(index);
    }

    /**
     * Keeps a parameter's values or a report alert.
     */
    public void addArea(Area area) {
        if (area instanceof ParameterValues) {
            addParameterValues((ParameterValues) area);
        } else {
            this.reportAlerts.add((AlertDefinition) area);
        }
    }

    /**
     * The state of the shared variables the entry was applied with (GroupManager.apply).
     */
    public com.jalrolor.reports.model.ReportLocation getFormatting() {
        return this.options;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataSourceParameters)) {
            return false;
        }
        DataSourceParameters p = (DataSourceParameters) o;
        return this.rd == p.rd && this.async == p.async && this.enabled == p.enabled
                && this.parameterValues.equals(p.parameterValues) && this.reportAlerts.equals(p.reportAlerts);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(this.rd) + this.parameterValues.hashCode();
    }
}
