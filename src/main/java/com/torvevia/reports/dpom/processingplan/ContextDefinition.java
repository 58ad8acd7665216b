package com.torvevia.reports.dpom.processingplan;

import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import java.util.List;

public class ContextDefinition
{
    public List<ConstantValueField> getConstantValueFields() { return null; }
    public Object getContext() { return null; }
    public Context getContext(int value, int value2, int value3) { return null; }
    public DataReceiverFactoryCollection getDataReceiverFactories() { return null; }
    public List<FormulaFieldBase> getFormulaBurstingIndexFields() { return null; }
    public List<FormulaFieldBase> getFormulaFields() { return null; }
    public Object getFormulaService() { return null; }
    public List<Group> getGroups() { return null; }
    public int getID() { return 0; }
    public ContextProcessingOptions getProcessingOptions() { return null; }
    public FormulaFieldBase getRecordSelection() { return null; }
    public FormulaFieldBase getSavedDataSelection() { return null; }
    public Object getServerAggregateFields() { return null; }
    public FormulaFieldBase getViewTimeRecordSelection() { return null; }
}
