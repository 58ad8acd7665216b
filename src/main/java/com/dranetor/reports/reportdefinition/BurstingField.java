package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.processingplan.BurstingIndexField;

public class BurstingField
{
    BurstingField(FieldDefinition fieldDefinition)
    {
    }

    public void addDependent(ReportDefinition reportDefinition)
    {
        // TODO: behaviour
    }

    public BurstingIndexField getDPOMObject(DPOMCollection dpom)
    {
        // TODO: behaviour
        return null;
    }
}
