package com.jalrolor.reports.engine.layout;

import com.jalrolor.reports.commands.FormulaFieldDefinition;
import com.jalrolor.reports.commands.FieldDefinition;

public class FormulaOffsetItem extends FieldOffsetItem {
    private RecordLayout recordLayout;
    private FormulaFieldDefinition formula;
    private int value;
    private int value2;
    private Object evaluationTime;
    private boolean changed;
    public FormulaOffsetItem(RecordLayout recordLayout) {
        this.recordLayout = recordLayout;
    }

    public FormulaOffsetItem(RecordLayout recordLayout, FormulaFieldDefinition formula, int value, int value2, Object evaluationTime) {
        this.recordLayout = recordLayout;
        this.formula = formula;
        this.value = value;
        this.value2 = value2;
        this.evaluationTime = evaluationTime;
    }

    public boolean getSavedText() {
        return false;
    }

    public Object getSnapshot() {
        return null;
    }

    public boolean isEvaluatedOnDemand() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    public void markLoaded() {
    }

    public void setChanged(boolean flag) {
        this.changed = flag;
    }
}
