/*
 * Holds eight ordered lists of offset items, one for each kind of saved value, together with two
 * formula counts, a group count and a finished flag. Items enter through the add methods or are
 * rebuilt by readFields. They are found by field identity and flattened by getLayoutItems in a
 * fixed order. writeHeader pairs with readHeader, writeFields with readFields and writeFormula
 * with readFormula, and each reader consumes exactly what its writer produced, in the same order.
 * reset empties the lists and counts so the layout can be built again.
 */
package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.CrossTabCollection;
import com.jalrolor.reports.commands.DatabaseFieldDefinition;
import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.FieldManager;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.FormulaFieldDefinition;
import com.jalrolor.reports.commands.RunningTotalDefinition;
import com.jalrolor.reports.commands.SqlExpressionField;
import com.jalrolor.reports.commands.SummaryField2;
import com.jalrolor.reports.common.EvaluationTime;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.archive.BinaryReader;
import com.jalrolor.reports.common.archive.BinaryWriter;
import com.jalrolor.reports.crosstab.ReportStateTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The layout of a saved record: the database fields, SQL expressions, formulas by evaluation
 * time, special fields, summaries and running totals whose values a record holds, each with
 * its offsets. The tracker decides what goes in and assigns the offsets; the layout keeps the
 * items, finds them by field and saves the lists with the report state.
 */
public class RecordLayout {
    /**
     * Raw lists of FieldOffsetItem subtypes; each keeps insertion order, which is the order
     * writeFields saves and readFields restores.
     */
    private final List databaseFields = new ArrayList();
    private final List sqlExpressionFields = new ArrayList();
    private final List constantFormulas = new ArrayList();
    private final List recurringFormulas = new ArrayList();
    private final List printTimeFormulas = new ArrayList();
    private final List specialVarFields = new ArrayList();
    private final List summaryFields = new ArrayList();
    private final List runningTotals = new ArrayList();
    /**
     * A reusable scratch list that only getLayoutItems fills and reset clears; it holds no state
     * of its own between calls.
     */
    private final List layoutItems = new ArrayList();
    /**
     * Replaced by prepareRecurringFormulas, updateFieldManager, reset and readHeader; the write
     * and read methods use their own fieldManager parameter instead of this field.
     */
    private FieldManager fieldManager;
    /**
     * Set by setConstantFormulaCount or readHeader and saved by writeHeader; nothing here ties it
     * to constantFormulas.size().
     */
    private int constantFormulaCount;
    /**
     * Set by prepareRecurringFormulas or readHeader and saved by writeHeader.
     */
    private int recurringFormulaCount;
    /**
     * Set by prepareRecurringFormulas and readHeader; writeHeader saves its groupCount argument,
     * not this field, and reset leaves this field as it was.
     */
    private int groupCount;
    private boolean finished;

    /**
     * An empty layout whose fields are written and read through the report's field manager.
     */
    public RecordLayout(FieldManager fieldManager) {
        this.fieldManager = fieldManager;
    }

    public List getDatabaseFields() {
        return this.databaseFields;
    }

    public List getSqlExpressionFields() {
        return this.sqlExpressionFields;
    }

    public Collection getConstantFormulas() {
        return this.constantFormulas;
    }

    public Collection getRecurringFormulas() {
        return this.recurringFormulas;
    }

    public Collection getPrintTimeFormulas() {
        return this.printTimeFormulas;
    }

    public Collection getSpecialVarFields() {
        return this.specialVarFields;
    }

    public List getSummaryFields() {
        return this.summaryFields;
    }

    public Collection getRunningTotals() {
        return this.runningTotals;
    }

    /**
     * Every item of the layout, in the order the lists are laid out.
     */
    public List getLayoutItems() {
        // The same list object is cleared and refilled on every call, so a list returned earlier
        // changes on the next call; for example, with 2 database fields, 1 SQL expression and 3
        // constant formulas, the formulas occupy positions 3 to 5.
        this.layoutItems.clear();
        this.layoutItems.addAll(this.databaseFields);
        this.layoutItems.addAll(this.sqlExpressionFields);
        this.layoutItems.addAll(this.constantFormulas);
        this.layoutItems.addAll(this.recurringFormulas);
        this.layoutItems.addAll(this.printTimeFormulas);
        this.layoutItems.addAll(this.specialVarFields);
        this.layoutItems.addAll(this.summaryFields);
        this.layoutItems.addAll(this.runningTotals);
        return this.layoutItems;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Compares with == instead of equals, so a field object that is equal but distinct is not
     * found; the first match wins, and null means the field is absent.
     */
    private static FieldOffsetItem find(List items, Object field) {
        for (Iterator it = items.iterator(); it.hasNext();) {
            FieldOffsetItem item = (FieldOffsetItem) it.next();
            if (item.getField() == field) {
                return item;
            }
        }
        return null;
    }

    private static FieldDefinition asField(Object field) {
        return (FieldDefinition) field;
    }

    /**
     * The typed finders cast the match to their list's item type, which holds because the add
     * methods and readFields put only that type into each list.
     */
    public DatabaseFieldOffsetItem findDatabaseField(DatabaseFieldDefinition field) {
        return (DatabaseFieldOffsetItem) find(this.databaseFields, field);
    }

    public SqlExpressionOffsetItem findSqlExpression(SqlExpressionField expression) {
        return (SqlExpressionOffsetItem) find(this.sqlExpressionFields, expression);
    }

    public FormulaOffsetItem findConstantFormula(FormulaFieldDefinition formula) {
        return (FormulaOffsetItem) find(this.constantFormulas, formula);
    }

    public FormulaOffsetItem findRecurringFormula(FormulaFieldDefinition formula) {
        return (FormulaOffsetItem) find(this.recurringFormulas, formula);
    }

    public FormulaOffsetItem findPrintTimeFormula(FormulaFieldDefinition formula) {
        return (FormulaOffsetItem) find(this.printTimeFormulas, formula);
    }

    public SummaryOffsetItem findSummary(SummaryField2 summary) {
        return (SummaryOffsetItem) find(this.summaryFields, summary);
    }

    public RunningTotalOffsetItem findRunningTotal(RunningTotalDefinition runningTotal) {
        return (RunningTotalOffsetItem) find(this.runningTotals, runningTotal);
    }

    /**
     * A function field is laid out among the formulas of its evaluation time.
     */
    public FieldOffsetItem findFunctionField(FieldDefinition field) {
        // Searches the constant, recurring and print-time lists in that order and returns the
        // first hit, so a formula present in two lists is reported from the earlier one.
        FieldOffsetItem item = find(this.constantFormulas, field);
        if (item == null) {
            item = find(this.recurringFormulas, field);
        }
        if (item == null) {
            item = find(this.printTimeFormulas, field);
        }
        return item;
    }

    public FieldOffsetItem createItem(FieldDefinition field, int offset, int secondaryOffset) {
        return new FieldOffsetItem(field, offset, secondaryOffset);
    }

    public void addFormula(FormulaFieldDefinition formula, EvaluationTime evaluationTime) {
        // New formula items start at offsets 0 and 0 until the offsets are set through the item's
        // setters.
        final FormulaOffsetItem item = new FormulaOffsetItem(this, formula, 0, 0, evaluationTime);
        if (evaluationTime == EvaluationTime.CONSTANT) {
            this.constantFormulas.add(item);
        } else if (evaluationTime == EvaluationTime.RECURRING) {
            this.recurringFormulas.add(item);
        } else {
            this.printTimeFormulas.add(item);
        }
    }

    public void addSummary(SummaryField2 summary) {
        // asField is an unchecked cast, so a summary object that is not a FieldDefinition fails
        // here with ClassCastException.
        this.summaryFields.add(new SummaryOffsetItem(asField(summary)));
    }

    public void addRunningTotal(RunningTotalDefinition runningTotal) {
        this.runningTotals.add(new RunningTotalOffsetItem(asField(runningTotal)));
    }

    /**
     * Moves the print-time item of the formula from the formulas not yet placed to the list
     * of the section.
     */
    public void addSectionFormula(ReportStateTracker tracker, FormulaFieldDefinition formula, List remaining, List sectionList) {
        // Uses the identity search; if the formula is no longer in remaining, for example because
        // it was already moved, nothing changes, so a repeated call moves the item only once.
        final FieldOffsetItem item = find(remaining, formula);
        if (item != null) {
            remaining.remove(item);
            sectionList.add(item);
        }
    }

    public void setConstantFormulaCount(int count) {
        this.constantFormulaCount = count;
    }

    public void clearConstantFormulas() {
        this.constantFormulas.clear();
    }

    public void clearRecurringFormulas() {
        this.recurringFormulas.clear();
    }

    public void clearPrintTimeFormulas() {
        this.printTimeFormulas.clear();
    }

    public void clearRunningTotals() {
        this.runningTotals.clear();
    }

    /**
     * Recurring formulas are laid out again: their count and the group count they are laid
     * out for are kept.
     */
    public void prepareRecurringFormulas(FieldManager fieldManager, int recurringCount, int groupCount) {
        // Replaces the field manager and both numbers; recurringFormulas itself is not cleared
        // here, and clearRecurringFormulas does that separately.
        this.fieldManager = fieldManager;
        this.recurringFormulaCount = recurringCount;
        this.groupCount = groupCount;
    }

    /**
     * Print-time formulas that are not placed in any section are evaluated on demand.
     */
    public void updateEvaluationFlags(ReportStateTracker tracker) {
        for (Iterator it = this.printTimeFormulas.iterator(); it.hasNext();) {
            FormulaOffsetItem item = (FormulaOffsetItem) it.next();
            // An item is marked on demand exactly when the tracker does not report its formula as
            // a print-time formula, and each call recomputes every item's flag from the tracker.
            item.setEvaluatedOnDemand(!tracker.isPrintTimeFormula((FormulaFieldDefinition) (Object) item.getField()));
        }
    }

    public void resetEvaluation() {
        // Clears the on-demand flag that updateEvaluationFlags sets on every print-time item.
        for (Iterator it = this.printTimeFormulas.iterator(); it.hasNext();) {
            ((FormulaOffsetItem) it.next()).setEvaluatedOnDemand(false);
        }
    }

    /**
     * Both collectFields and rebuildFields only clear finished, and finishLayout must run
     * afterwards for isFinished to return true.
     */
    public void collectFields(CrossTabCollection crossTabs) {
        this.finished = false;
    }

    public void rebuildFields(CrossTabCollection crossTabs) {
        this.finished = false;
    }

    public void finishLayout() {
        this.finished = true;
    }

    public void updateFieldManager(FieldManager fieldManager) {
        this.fieldManager = fieldManager;
    }

    /**
     * Empties all nine lists and both formula counts and clears finished; groupCount keeps its
     * value.
     */
    public void reset(FieldManager fieldManager) {
        this.fieldManager = fieldManager;
        this.databaseFields.clear();
        this.sqlExpressionFields.clear();
        this.constantFormulas.clear();
        this.recurringFormulas.clear();
        this.printTimeFormulas.clear();
        this.specialVarFields.clear();
        this.summaryFields.clear();
        this.runningTotals.clear();
        this.layoutItems.clear();
        this.constantFormulaCount = 0;
        this.recurringFormulaCount = 0;
        this.finished = false;
    }

    public void writeHeader(BinaryWriter writer, FieldManager fieldManager, int groupCount) throws FormatException {
        // Writes three ints in the order readHeader reads them: the group count argument, then the
        // constant and the recurring formula counts.
        writer.writeInt(groupCount);
        writer.writeInt(this.constantFormulaCount);
        writer.writeInt(this.recurringFormulaCount);
    }

    /**
     * Reads what writeHeader wrote and returns the group count the layout was saved for.
     */
    public int readHeader(BinaryReader reader, int version, FieldManager fieldManager) throws FormatException {
        // The version argument does not change what is read; the same three ints are read
        // regardless.
        this.fieldManager = fieldManager;
        this.groupCount = reader.readInt();
        this.constantFormulaCount = reader.readInt();
        this.recurringFormulaCount = reader.readInt();
        return this.groupCount;
    }

    /**
     * One int in the state's header record (the number of layout items): the reader skips it,
     * since the offsets are saved with each field (writeFields) and recomputed on load.
     */
    public void writeOffsets(BinaryWriter writer) {
        // getLayoutItems rebuilds the scratch list, so the value written is the sum of the eight
        // list sizes at the time of the call.
        writer.writeInt(getLayoutItems().size());
    }

    /**
     * The array positions are the record offsets and the newItem cases, so reordering the lists
     * here changes which item types a load creates from saved data.
     */
    private List[] savedLists() {
        return new List[] { this.databaseFields, this.sqlExpressionFields, this.constantFormulas,
            this.recurringFormulas, this.printTimeFormulas, this.specialVarFields, this.summaryFields,
            this.runningTotals };
    }

    /**
     * Each list as a record: its count, then each item's field and offsets.
     */
    public void writeFields(BinaryWriter writer, FieldManager fieldManager) throws FormatException {
        final List[] lists = savedLists();
        for (int i = 0; i < lists.length; ++i) {
            // The record tag is 20 plus the list's position, so database fields use tag 20 and
            // running totals use tag 27; readFields expects the same tags in the same order.
            writer.beginRecord(20 + i, 1793, 1);
            writer.writeInt(lists[i].size());
            for (Iterator it = lists[i].iterator(); it.hasNext();) {
                final FieldOffsetItem item = (FieldOffsetItem) it.next();
                // Every item's field is written through a cast to FormulaField3, whatever list it
                // belongs to.
                fieldManager.writeField((FormulaField3) (Object) item.getField(), writer);
                writer.writeInt(item.getOffset());
                writer.writeInt(item.getSecondaryOffset());
            }
            writer.endRecord();
        }
    }

    public void readFields(BinaryReader reader, FieldManager fieldManager) throws FormatException {
        final List[] lists = savedLists();
        for (int i = 0; i < lists.length; ++i) {
            reader.readRecordHeader(20 + i, 1793, 2);
            // Each list is cleared before reading, so any items present before the load are
            // replaced, not merged.
            lists[i].clear();
            final int count = reader.readInt();
            for (int k = 0; k < count; ++k) {
                final FieldDefinition field = (FieldDefinition) (Object) fieldManager.readField(reader);
                // newItem picks the item type from the list position; offsets are then read in the
                // same order writeFields wrote them, replacing the constructor's zeros.
                final FieldOffsetItem item = newItem(i, field);
                item.setOffset(reader.readInt());
                item.setSecondaryOffset(reader.readInt());
                lists[i].add(item);
            }
            reader.endRecord();
        }
    }

    private FieldOffsetItem newItem(int list, FieldDefinition field) {
        // Position 0 creates non-constant database items, positions 2 to 4 create formula items
        // with the constant, recurring and print-time evaluation times, and every position from 7
        // up falls to running totals.
        switch (list) {
            case 0:
                return new DatabaseFieldOffsetItem(field, false);
            case 1:
                return new SqlExpressionOffsetItem(field, false, null);
            case 2:
                return newFormulaItem(field, EvaluationTime.CONSTANT);
            case 3:
                return newFormulaItem(field, EvaluationTime.RECURRING);
            case 4:
                return newFormulaItem(field, EvaluationTime.PRINT_TIME);
            case 5:
                return new SpecialVarOffsetItem(field);
            case 6:
                return new SummaryOffsetItem(field);
            default:
                return new RunningTotalOffsetItem(field);
        }
    }

    private FormulaOffsetItem newFormulaItem(FieldDefinition field, EvaluationTime time) {
        return new FormulaOffsetItem(this, (FormulaFieldDefinition) (Object) field, 0, 0, time);
    }

    /**
     * A formula item as a record: whether it has a formula, the formula and the text it had.
     */
    public static void writeFormula(FormulaOffsetItem item, BinaryWriter writer, FieldManager fieldManager) throws FormatException {
        writer.beginRecord(43, 1793, 1);
        // A formula item without a field writes false and skips the field, so readFormula must
        // check the same boolean before reading a field.
        final boolean hasFormula = item.getField() != null;
        writer.writeBoolean(hasFormula);
        if (hasFormula) {
            fieldManager.writeField((FormulaField3) (Object) item.getField(), writer);
        }
        writer.writeString(item.getSavedText());
        writer.endRecord();
    }

    /**
     * Reads what writeFormula wrote; the item stands for the given formula of the report.
     */
    public static FormulaOffsetItem readFormula(RecordLayout layout, FormulaFieldDefinition formula, BinaryReader reader, FieldManager fieldManager) throws FormatException {
        reader.readRecordHeader(43, 1793, 2);
        if (reader.readBoolean()) {
            // The saved field is read only to move the reader past it; the item uses the formula
            // argument instead.
            fieldManager.readField(reader);
        }
        // The item gets only the saved text back; offsets stay 0, the evaluation time stays null,
        // and the snapshot and flags keep their defaults.
        final FormulaOffsetItem item = new FormulaOffsetItem(layout, formula);
        item.setSavedText(reader.readString());
        reader.endRecord();
        return item;
    }
}
