package com.dranetor.reports.saveddata.bdpstate;

import com.dranetor.reports.common.enums.SortDirection;
import com.dranetor.reports.common.progress.IWorkerProgress;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.saveddata.offsetmanager.ContextFieldOffsetManager;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.RecordAlert;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.torvevia.reports.datainterface.fields.FieldKey;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The state in which the saved-data engine processes one context: its definition, groups,
 * formulas, totaller, field offsets and global formula values.
 * A plain stand-in for the saved-data engine's processing state, which is not here: it keeps
 * the global formula state and what it is given, and makes up no other results.
 */
public class ContextProcessingState
{
    private GlobalFormulaState.Snapshot globalFormulaStateFromExternal;
    private final GlobalFormulaState globalFormulaState = new GlobalFormulaState();

    /** The values of the global formula variables while the context is processed. */
    public GlobalFormulaState getGlobalFormulaState()
    {
        return this.globalFormulaState;
    }

    public ContextDefinition getContextDefinition()
    {
        return null;
    }

    public List<Group> getOriginalOrderGroups()
    {
        return null;
    }

    public Set<FormulaFieldBase> getRecurringFormulaFields()
    {
        return null;
    }

    public boolean needSelectDistinctRecordsLocally()
    {
        return false;
    }

    public Set<FormulaFieldBase> getConstantFormulaFields()
    {
        return null;
    }

    public List getRecordSelectionFormulas()
    {
        return null;
    }

    public TotallerInfo getTotallerInfo() throws TotallerException
    {
        return null;
    }

    public ContextFieldOffsetManager getFieldOffsetManager()
    {
        return null;
    }

    public boolean hasOriginalOrderGroups()
    {
        return false;
    }

    public List<Group> getUnspecifiedValueGroups()
    {
        return null;
    }

    public IWorkerProgress getWorkerProgress()
    {
        return null;
    }

    public void updateGroupSortDirections(List<SortDirection> list)
    {
    }

    public void updateTopNFormulaValues(List<NumberValue> list)
    {
    }

    public void setGlobalFormulaStateFromExternal(GlobalFormulaState.Snapshot snapshot)
    {
        this.globalFormulaStateFromExternal = snapshot;
    }

    public List<RecordAlert> getRecordAlerts()
    {
        return null;
    }

    public List getDatabaseFields()
    {
        return null;
    }

    public List getSQLExpressionFields()
    {
        return null;
    }

    public Map<FieldKey, FieldOffsetItem> getFieldOffsetMap()
    {
        return null;
    }
}
