package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.DatabaseFieldDefinition;
import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.FormulaFieldDefinition;
import com.jalrolor.reports.commands.RunningTotalDefinition;
import com.jalrolor.reports.commands.SqlExpressionField;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.common.archive.BinaryWriter;
import com.jalrolor.reports.crosstab.ReportStateTracker;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecordLayout {
    private int constantFormulaCount;
    public void addRunningTotal(RunningTotalDefinition runningTotal) {
    }

    public void addSectionFormula(ReportStateTracker reportStateTracker, FormulaFieldDefinition formula, ArrayList remaining, ArrayList sectionList) {
    }

    public void addSummary(SummaryField2 summary) {
    }

    public void clearConstantFormulas() {
    }

    public void clearPrintTimeFormulas() {
    }

    public void clearRecurringFormulas() {
    }

    public void clearRunningTotals() {
    }

    public void collectFields(CrossTabCollection crossTabs) {
    }

    public FieldOffsetItem createItem(FieldDefinition field, int value, int value2) {
        return null;
    }

    public FormulaOffsetItem findConstantFormula(FormulaFieldDefinition formula) {
        return null;
    }

    public DatabaseFieldOffsetItem findDatabaseField(DatabaseFieldDefinition field) {
        return null;
    }

    public FieldOffsetItem findFunctionField(FieldDefinition field) {
        return null;
    }

    public FormulaOffsetItem findPrintTimeFormula(FormulaFieldDefinition formula) {
        return null;
    }

    public FormulaOffsetItem findRecurringFormula(FormulaFieldDefinition formula) {
        return null;
    }

    public RunningTotalOffsetItem findRunningTotal(RunningTotalDefinition runningTotal) {
        return null;
    }

    public SqlExpressionOffsetItem findSqlExpression(SqlExpressionField expression) {
        return null;
    }

    public SummaryOffsetItem findSummary(SummaryField2 summary) {
        return null;
    }

    public void finishLayout() {
    }

    public Collection getConstantFormulas() {
        return null;
    }

    public List<FieldOffsetItem> getDatabaseFields() {
        return null;
    }

    public List getLayoutItems() {
        return null;
    }

    public Collection<FieldOffsetItem> getPrintTimeFormulas() {
        return null;
    }

    public Collection<FieldOffsetItem> getRecurringFormulas() {
        return null;
    }

    public Collection getRunningTotals() {
        return null;
    }

    public Collection getSpecialVarFields() {
        return null;
    }

    public List<FieldOffsetItem> getSqlExpressionFields() {
        return null;
    }

    public List<SummaryOffsetItem> getSummaryFields() {
        return null;
    }

    public void rebuildFields(CrossTabCollection crossTabs) {
    }

    public void resetEvaluation() {
    }

    public void setConstantFormulaCount(int constantCount) {
        this.constantFormulaCount = constantCount;
    }

    public void updateEvaluationFlags(ReportStateTracker reportStateTracker) {
    }

    public void writeOffsets(BinaryWriter writer) {
    }
}
