package com.dranetor.reports.totaller.summaries;

import com.dranetor.reports.common.CrystalValueUtilities;
import com.dranetor.reports.common.filemanagement.LEStringEncoder;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.dranetor.reports.common.filemanagement.DataRandomAccessStorage;
import com.torvevia.reports.datainterface.fields.FieldKey;
import java.util.Map;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;

/**
 * Reads saved summaries back: the values of a cell are one record of the summaries, in the
 * order of the reader's summary fields. Each value lies where the summary offset map puts it,
 * or, for a summary the map does not hold, right after the one before it, in the field's size.
 */
public class SummaryReader
{
    boolean littleEndian;
    private final List<SummaryFieldDefinition> summaryDefs;
    private DataRandomAccessStorage tempGridFile;
    private final int[] offsets;
    private final int[] lengths;
    private final int recordLength;
    private final LEStringEncoder encoder = new LEStringEncoder();

    public void dispose()
    {
        this.tempGridFile = null;
    }

    /**
     * The place of the summary among the values that the reader reads.
     */
    public int getFieldIndex(SummaryFieldDefinition field)
    {
        return this.summaryDefs.indexOf(field);
    }

    /**
     * Reads the record of summary values that starts at the offset; the file is left after it.
     */
    public List<CrystalValue> readValues(long currentOffset) throws IOException
    {
        byte[] record = new byte[this.recordLength];
        this.tempGridFile.seek(currentOffset);
        this.tempGridFile.readFully(record, 0, this.recordLength);
        List<CrystalValue> values = new ArrayList<CrystalValue>(this.summaryDefs.size());
        for (int i = 0; i < this.summaryDefs.size(); i++)
        {
            values.add(CrystalValueUtilities.GetCrystalValueFromBytes(record, this.offsets[i], this.lengths[i], this.summaryDefs.get(i).getBaseValueType(), this.littleEndian, this.encoder));
        }
        return values;
    }

    public void setLittleEndian(boolean littleEndian)
    {
        this.littleEndian = littleEndian;
    }

    @SuppressWarnings("unchecked")
    public SummaryReader(List summaryDefs, DataRandomAccessStorage tempGridFile, Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summaryFieldOffsetMap)
    {
        this.summaryDefs = new ArrayList<SummaryFieldDefinition>(summaryDefs);
        this.tempGridFile = tempGridFile;
        this.offsets = new int[this.summaryDefs.size()];
        this.lengths = new int[this.summaryDefs.size()];
        int end = 0;
        for (int i = 0; i < this.summaryDefs.size(); i++)
        {
            SummaryFieldDefinition field = this.summaryDefs.get(i);
            IExternalSavedDataInfo.SummaryFieldOffsetItem item = summaryFieldOffsetMap == null ? null : summaryFieldOffsetMap.get(field.getFieldKey());
            this.offsets[i] = item == null ? end : item.getOffsetInRecord();
            this.lengths[i] = item == null ? field.getFieldSize() : item.getLengthInRecord();
            end = Math.max(end, this.offsets[i] + this.lengths[i]);
        }
        this.recordLength = end;
    }
}
