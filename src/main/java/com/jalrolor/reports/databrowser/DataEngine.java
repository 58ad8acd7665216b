/*
 * Keeps the data source given at construction, and the format state, page number, section-paged
 * flag, total and print state that callers set. It also exposes the engine operations that report
 * code calls: cross-tab and OLAP grid creation, condition, formula and summary evaluation, group
 * paths and ranges, and record and page queries. These queries answer with null, zero or false,
 * whatever their arguments. The boundary, formula value, page index, cached position and
 * initialize calls keep nothing. Of the stored values, only the print state is read back, through
 * getPrintState.
 */
package com.jalrolor.reports.databrowser;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.jalrolor.reports.commands.FormatObject;
import com.jalrolor.reports.core.DataSummary;
import com.jalrolor.reports.formulas.FormatOptions;
import com.jalrolor.reports.formulas.FormulaExpression;
import com.jalrolor.reports.grouping.CrossTabGrid;
import com.jalrolor.reports.reportdefinition.CrossTabObject;
import com.jalrolor.reports.reportdefinition.FieldDefinition;
import com.jalrolor.reports.reportdefinition.OlapObject;
import com.jalrolor.reports.reportdefinition.fields.links.LinkRef;
import java.util.ArrayList;

/**
 * Plain stand-in for the data engine (records, groups, summaries, formula evaluation), which is
 * not here: it keeps what it is given, has no records and evaluates nothing.
 */
public class DataEngine {
    public static class EngineOptions {
    }

    /**
     * The records of a group: from start to end, -1 when unknown.
     */
    public static class Range {
        /**
         * Both bounds start at -1, the value that marks them unknown; the fields are public and
         * mutable, so code that builds a range sets them directly.
         */
        public int start = -1;
        public int end = -1;
    }

    private TextObject2 dataSource;
    private FieldFormatState formatState;
    private int pageNumber;
    private boolean sectionPaged;
    private int total;
    /**
     * The data source is only stored here; no method of this class hands it back out.
     */
    public DataEngine(TextObject2 dataSource) {
        this.dataSource = dataSource;
    }

    public CrossTabGrid createCrossTab(CrossTabObject crosstab, DataProcessor dataProcessor) throws com.jalrolor.reports.commands.EvaluationException {
        return null;
    }

    public CrossTabGrid createOlapGrid(OlapObject olap) throws com.jalrolor.reports.commands.EvaluationException {
        return null;
    }

    public FormulaValue evaluateCondition(FormulaExpression condition) {
        return null;
    }

    public FormulaValue evaluateFormula(FormulaExpression formula) {
        return null;
    }

    public FormulaValue evaluateSummary(FormulaExpression summary) {
        return null;
    }

    public DateTimeValue getCurrentDateTime() {
        return null;
    }

    public int getCurrentRecordNumber() {
        return 0;
    }

    public Object getEngineOptions() {
        return null;
    }

    public CrystalValue getFieldValue(FieldDefinition field) {
        return null;
    }

    public FormatOptions getFormatOptions() {
        return null;
    }

    public ArrayList getFormatResults() {
        return null;
    }

    public Object getFormatState() {
        return null;
    }

    public int getGroupCount() {
        return 0;
    }

    public GroupPath getGroupPath(int level) {
        return null;
    }

    public int getGroupRecordCount(int value) {
        return 0;
    }

    public CrystalValue getLinkValue(LinkRef linkRef) {
        return null;
    }

    public DataEngine.Range getRange(int level) {
        return null;
    }

    public DataSummary getSummary() {
        return null;
    }

    public boolean hasNoRecords() {
        return false;
    }

    public boolean isCanceled() {
        return false;
    }

    public boolean isDuplicateValue(FieldDefinition fieldObj) {
        return false;
    }

    public boolean isOpen() {
        return false;
    }

    public boolean isPaged() {
        return false;
    }

    public boolean isSkipped() {
        return false;
    }

    public boolean isTruncated() {
        return false;
    }

    public void rewind() {
    }

    public void setBoundary(boolean flag, int value) {
    }

    public void setFormatState(FieldFormatState formatState) {
        this.formatState = formatState;
    }

    public void setFormulaValue(FormatObject field, FormulaValue value, Object object) {
    }

    public void setPageIndex(int pageCount, int pageNumber) {
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setSectionPaged(boolean flag) {
        this.sectionPaged = flag;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One print state is held for all kinds: the last one applied replaces any earlier one.
     */
    private PrintStates.PrintState printState;

    public void applyPrintState(PrintStates.PrintState state) {
        this.printState = state;
    }

    /**
     * The kind is not consulted, so every kind gets whatever state applyPrintState stored last, or
     * null before the first call.
     */
    public PrintStates.PrintState getPrintState(PrintStates.PrintState.Kind kind) {
        return this.printState;
    }

    public void initialize(EngineOptions engineOptions, PrintStates.PrintState printState, boolean flag, int value, boolean flag2) {
    }

    public void setCachedPosition(int level, int offset) {
    }

}
