package com.torvevia.reports.reportconverter.v12;

import com.dranetor.reports.reportdefinition.FieldDefinition;

import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.jalrolor.reports.commands.FormulaField3;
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
}
