package com.jalrolor.reports.records.layout;

import com.jalrolor.reports.commands.FormulaField3;
import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a data source's saved records: the fields each record holds, in record order,
 * and the formula fields whose values were saved with them.
 */
public class SavedRecordLayout {
    private final FieldList fields = new FieldList();
    private final FormulaFieldList formulaFields = new FormulaFieldList();

    public static class FieldList {
        private final List<FormulaField3> fields = new ArrayList<FormulaField3>();

        public int getCount() {
            return this.fields.size();
        }

        public FormulaField3 getField(int idx) {
            return this.fields.get(idx);
        }
    }

    public static class FormulaFieldList {
        public final List<FormulaField3> fields = new ArrayList<FormulaField3>();
    }

    public SavedRecordLayout.FieldList getFields() {
        return this.fields;
    }

    public SavedRecordLayout.FormulaFieldList getFormulaFields() {
        return this.formulaFields;
    }
}
