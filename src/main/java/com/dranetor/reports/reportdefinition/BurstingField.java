package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.ChangeType;
import com.dranetor.reports.common.IDependeeChangedListener;
import com.torvevia.reports.dpom.processingplan.BurstingIndexField;

/**
 * A field that the report's saved data is indexed on for bursting. It depends on its field, so
 * that the field stays in use, and leaves the report's list when the field is deleted.
 */
public class BurstingField implements IDependeeChangedListener
{
    final FieldDefinition fieldDefinition;
    ReportDefinition reportDefinition;

    BurstingField(FieldDefinition fieldDefinition)
    {
        this.fieldDefinition = fieldDefinition;
    }

    public FieldDefinition getFieldDefinition()
    {
        return this.fieldDefinition;
    }

    public void addDependent(ReportDefinition reportDefinition)
    {
        this.reportDefinition = reportDefinition;
        if (this.fieldDefinition != null)
        {
            this.fieldDefinition.addDependent(this);
        }
    }

    public void dependeeChanged(Object dependee, ChangeType changeType, Object changeInfo)
    {
        if (changeType == ChangeType.toBeDeleted && this.reportDefinition != null && this.reportDefinition.getBurstingIndexFieldList() != null)
        {
            this.reportDefinition.getBurstingIndexFieldList().remove(this);
        }
    }

    public BurstingIndexField getDPOMObject(DPOMCollection dpom)
    {
        return new BurstingIndexField();
    }
}
