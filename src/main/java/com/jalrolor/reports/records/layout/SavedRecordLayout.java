package com.jalrolor.reports.records.layout;

import com.jalrolor.reports.commands.FormulaField3;

public class SavedRecordLayout {
    public static class FieldList {
        public int getCount() {
            return 0;
        }

        public FormulaField3 getField(int idx) {
            return null;
        }
    }

    public static class FormulaFieldList {
    }

    public SavedRecordLayout.FieldList getFields() {
        return null;
    }

    public SavedRecordLayout.FormulaFieldList getFormulaFields() {
        return null;
    }
}
