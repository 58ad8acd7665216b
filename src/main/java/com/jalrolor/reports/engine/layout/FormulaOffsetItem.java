/*
 * Extends the field offset item with per-formula state: the layout that created it, its evaluation
 * time, the saved text and snapshot, and flags for loading, change and on-demand evaluation. The
 * constructors chain, so the five-argument form sets the formula, both offsets and the evaluation
 * time together, while the two shorter forms leave the evaluation time null. needsRecurringSlot
 * returns true only when the evaluation time is RECURRING.
 */
package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.FormulaFieldDefinition;
import com.jalrolor.reports.common.EvaluationTime;

/**
 * A formula's place in the record layout, with the text it had when the layout was saved and
 * the snapshot that tells whether it changed since.
 */
public class FormulaOffsetItem extends FieldOffsetItem {
    private final RecordLayout recordLayout;
    private EvaluationTime evaluationTime;
    private String savedText;
    private Object snapshot;
    private boolean loaded;
    private boolean changed;
    private boolean evaluatedOnDemand;

    /**
     * Leaves the field, evaluation time, saved text and snapshot null; RecordLayout.readFormula
     * uses the two-argument form and then sets the saved text.
     */
    public FormulaOffsetItem(RecordLayout recordLayout) {
        this.recordLayout = recordLayout;
    }

    public FormulaOffsetItem(RecordLayout recordLayout, FormulaFieldDefinition formula) {
        this(recordLayout);
        setFormula(formula);
    }

    public FormulaOffsetItem(RecordLayout recordLayout, FormulaFieldDefinition formula, int offset, int secondaryOffset, EvaluationTime evaluationTime) {
        this(recordLayout, formula);
        setOffset(offset);
        setSecondaryOffset(secondaryOffset);
        this.evaluationTime = evaluationTime;
    }

    public RecordLayout getRecordLayout() {
        return this.recordLayout;
    }

    public void setFormula(FormulaFieldDefinition formula) {
        // The formula is stored as the base field through a double cast, so getField returns the
        // same object that RecordLayout's identity search compares against.
        setField((FieldDefinition) (Object) formula);
    }

    public EvaluationTime getEvaluationTime() {
        return this.evaluationTime;
    }

    public String getSavedText() {
        return this.savedText;
    }

    public void setSavedText(String savedText) {
        this.savedText = savedText;
    }

    public Object getSnapshot() {
        return this.snapshot;
    }

    public void setSnapshot(Object snapshot) {
        this.snapshot = snapshot;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * No method sets loaded back to false, so once marked, an item stays loaded.
     */
    public void markLoaded() {
        this.loaded = true;
    }

    public boolean isChanged() {
        return this.changed;
    }

    public void setChanged(boolean flag) {
        this.changed = flag;
    }

    public boolean isEvaluatedOnDemand() {
        return this.evaluatedOnDemand;
    }

    public void setEvaluatedOnDemand(boolean evaluatedOnDemand) {
        this.evaluatedOnDemand = evaluatedOnDemand;
    }

    @Override
    public boolean needsRecurringSlot() {
        // A null evaluation time, as left by the shorter constructors, gives false.
        return this.evaluationTime == EvaluationTime.RECURRING;
    }
}
