package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.common.FieldFetchException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.totaller.IAnalysisTotaller;
import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.valuegrid.AnalysisObjectTotallerInfo;
import com.torvevia.reports.datainterface.IFetchAggregateValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.dpom.IHierarchyProvider;
import java.util.ArrayList;
import java.util.List;

/**
 * The totaller of an analysis object: it totals the records as any totaller does, and keeps for
 * each record, in the order they came, the values of the fields that its info names.
 */
public class AnalysisTotaller extends Totaller implements IAnalysisTotaller
{
    private final List<FieldDefinition> detailRecordFields;
    private final List<CrystalValue[]> detailRecords = new ArrayList<CrystalValue[]>();

    public AnalysisTotaller(AnalysisObjectTotallerInfo totallerInfo, boolean bPresortedData, IFetchGroupName fetchGroupName, IHierarchyProvider hierarchyProvider, IFetchAggregateValue aggregateStore)
    {
        super(totallerInfo, bPresortedData, fetchGroupName, hierarchyProvider, aggregateStore);
        this.detailRecordFields = totallerInfo.getDetailRecordFields();
    }

    protected void doOneMoreRecord(IRow row) throws TotallerException
    {
        CrystalValue[] values = new CrystalValue[this.detailRecordFields.size()];
        try
        {
            for (int i = 0; i < values.length; i++)
            {
                values[i] = row.getValue(this.detailRecordFields.get(i));
            }
        }
        catch (FieldFetchException e)
        {
            throw new TotallerException(null, null, null, null, e);
        }
        this.detailRecords.add(values);
        super.doOneMoreRecord(row);
    }

    /**
     * The value of the field in the index-th record; null for a field whose values are not kept.
     */
    public CrystalValue fetchDetailRecordField(int index, FieldDefinition fieldDef)
    {
        int fieldIndex = this.detailRecordFields.indexOf(fieldDef);
        return fieldIndex < 0 ? null : this.detailRecords.get(index)[fieldIndex];
    }
}
