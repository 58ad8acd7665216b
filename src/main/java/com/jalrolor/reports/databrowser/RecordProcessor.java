/*
 * Extends FormulaEngine with the calls that walk a report's records. These cover page breaks, the
 * current area, group path and data position, snapshots, subreports, section printing and seeking.
 * Each method here returns a fixed default of null or false, or does nothing. The formula methods
 * inherited from FormulaEngine are not overridden, so they also return null.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.jalrolor.reports.commands.AbstractSection;
import com.jalrolor.reports.commands.FieldInfo;
import com.jalrolor.reports.commands.FieldValue;
import com.jalrolor.reports.commands.GroupField;
import com.jalrolor.reports.commands.ReportObject;
import com.jalrolor.reports.commands.SubreportObject2;
import com.jalrolor.reports.core.ReportFormat;

/**
 * Plain stand-in for the processor of a report's records that a data source view reads through;
 * it also answers the formula evaluations of its current record. The data engine behind it is
 * not here.
 */
public class RecordProcessor extends FormulaEngine {
    public void addPageBreak(Visitor visitor) {
    }

    /**
     * checkFinished and needsRerun both return false.
     */
    public boolean checkFinished() {
        return false;
    }

    public FieldValue createFieldRunner(ReportObject element) {
        return null;
    }

    public FieldInfo createGroupTree(GroupField field) {
        return null;
    }

    public AbstractSection getCurrentArea() {
        return null;
    }

    public GroupPath getCurrentGroupPath() {
        return null;
    }

    public CursorKey getDataPosition() {
        return null;
    }

    public ReportFormat getFormat() {
        return null;
    }

    public String getGroupName() {
        return null;
    }

    public GroupPath getGroupPath() {
        return null;
    }

    public DataSnapshot getSnapshot() {
        return null;
    }

    /**
     * Returns null for every subreport and flag, so a caller gets no processor for a subreport.
     */
    public RecordProcessor getSubreport(SubreportObject2 subreport, boolean flag) {
        return null;
    }

    public boolean isSectionPrinted(ReportObject section) {
        return false;
    }

    public boolean needsRerun() {
        return false;
    }

    /**
     * seekTo and setGroupPath both return false for every argument, and the boolean is the only
     * result either gives.
     */
    public boolean seekTo(CursorKey key) {
        return false;
    }

    public boolean setGroupPath(GroupPath path, boolean flag, int value) {
        return false;
    }
}
