package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaState;
import com.dranetor.reports.formulas.FormulaVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The values of a report's global and shared formula variables while its data is processed.
 * A snapshot keeps the values at one moment, and the state can be reset to it.
 */
public class GlobalFormulaState extends FormulaState
{
    /**
     * The variable values at one moment.
     */
    public static class Snapshot
    {
        /**
         * When the snapshot's values are used: before printing starts, or shared while printing.
         */
        public enum WhenUsed
        {
            usedBeforePrinting, sharedWhilePrinting
        }

        private final Map<FormulaVariable, FormulaValue> values;
        private final WhenUsed whenUsed;

        Snapshot(Map<FormulaVariable, FormulaValue> values, WhenUsed whenUsed)
        {
            this.values = new HashMap<FormulaVariable, FormulaValue>(values);
            this.whenUsed = whenUsed;
        }

        public WhenUsed getWhenUsed()
        {
            return whenUsed;
        }

        public FormulaValue getVariableValue(FormulaVariable variable)
        {
            return values.get(variable);
        }

        public List<FormulaVariable> getVariables()
        {
            return new ArrayList<FormulaVariable>(values.keySet());
        }

        /**
         * Reads a stored snapshot. The variables' values are not kept in report files: a snapshot
         * read back is empty, and its values are computed again when the data is processed.
         */
        public static GlobalFormulaState.Snapshot Load(RecordReader recordReader)
        {
            return new Snapshot(new HashMap<FormulaVariable, FormulaValue>(), WhenUsed.usedBeforePrinting);
        }

        /**
         * The variables' values are not kept in report files; see Load.
         */
        public void store(ReportArchive reportArchive)
        {
        }
    }

    public GlobalFormulaState()
    {
    }

    public GlobalFormulaState(Map<FormulaVariable, FormulaValue> values)
    {
        super(values);
    }

    public Snapshot makeSnapshot(Snapshot.WhenUsed whenUsed)
    {
        return new Snapshot(variableValues, whenUsed);
    }

    /**
     * Gives every variable the value it has in the snapshot, and drops the values of variables
     * that the snapshot does not hold; no snapshot only clears the state.
     */
    public void resetTo(Snapshot snapshot)
    {
        variableValues.clear();
        if (snapshot != null)
        {
            variableValues.putAll(snapshot.values);
        }
    }
}
