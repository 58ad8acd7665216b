package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.formulas.FormulaState;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.value.FormulaValue;
import java.util.Map;
import com.dranetor.reports.formulas.FormulaVariable;
import java.util.List;

public class GlobalFormulaState extends FormulaState
{
    public static class Snapshot
    {
        public Object getVariableValue(FormulaVariable formulaVariable) { return null; }
        public List<FormulaVariable> getVariables() { return null; }
       public static GlobalFormulaState.Snapshot Load(RecordReader recordReader) { return null; }
        public void store(ReportArchive reportArchive) { }
    }
    public void resetTo(Snapshot snapshot) { }
    public GlobalFormulaState(Map<FormulaVariable,FormulaValue> map) {
        this.map = map;
    }
    private Map<FormulaVariable,FormulaValue> map;
    public GlobalFormulaState() {
    }
}
