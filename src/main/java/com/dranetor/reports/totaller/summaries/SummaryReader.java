package com.dranetor.reports.totaller.summaries;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import java.util.List;
import com.dranetor.reports.common.filemanagement.DataRandomAccessStorage;
import com.torvevia.reports.datainterface.fields.FieldKey;
import java.util.Map;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;

/**
 * Reads saved summaries back.
 */
public class SummaryReader
{
    boolean littleEndian;

    public void dispose()
    {
        // TODO: behaviour
    }

    public int getFieldIndex(SummaryFieldDefinition field)
    {
        // TODO: behaviour
        return 0;
    }

    public List<CrystalValue> readValues(long currentOffset)
    {
        // TODO: behaviour
        return null;
    }

    public void setLittleEndian(boolean flag)
    {
        this.littleEndian = flag;
    }

    public SummaryReader(List summaryDefs, DataRandomAccessStorage tempGridFile, Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summaryFieldOffsetMap)
    {
    }
}
