package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.reportdefinition.FieldDefinition;

import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.SavingLoadingSupportInfo;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.util.Map;

public class V12BackwardRecordProvider
{
    public V12BackwardRecordProvider(ReportDocument reportDocument, IDataSource iDataSource, Map<FieldDefinition,FormulaField3> map, IRecordProvider.RecordProviderOptions recordProviderOptions) {
        this.reportDocument = reportDocument;
        this.iDataSource = iDataSource;
        this.map = map;
        this.recordProviderOptions = recordProviderOptions;
    }
    private ReportDocument reportDocument;
    private IDataSource iDataSource;
    private Map<FieldDefinition,FormulaField3> map;
    private IRecordProvider.RecordProviderOptions recordProviderOptions;

    /**
     * Rebuilds the v12 document's fields in use from empty: the v12 fields of the conversion's
     * field map that are used in saved data or for sorting, as the forward converter fills the new
     * report's.
     */
    public void updateSavingLoadingSupportInfo(SavingLoadingSupportInfo savingLoadingSupportInfo)
    {
        savingLoadingSupportInfo.clearFieldsInUse();
        for (FormulaField3 field : map.values())
        {
            if (field != null && (field.isUsedInSavedData() || field.isUsedForSorting()))
            {
                savingLoadingSupportInfo.addFieldInUse(field);
            }
        }
    }
}
