package com.torvevia.reports.dpom.processingplan;

import com.torvevia.reports.datamodel.QueryInfoManager;
import java.util.ArrayList;
import java.util.Locale;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import java.util.Collection;
import java.util.List;

public class ProcessingPlan
{
    public List<ContextDefinition> getContextDefinitions() { return null; }
    public GridContextDefinition getGridContextDefinition(GridContextDefinitionID gridContextDefinitionID) { return null; }
    public List<GridContextDefinitionID> getGridContextDefinitionIDs() { return null; }
    public Collection<? extends GridContextDefinition> getGridContextDefinitions() { return null; }
    public ProcessingOptions getProcessingOptions() { return null; }
    public Object getQueryManager() { return null; }
    public boolean needsConnection() { return false; }
    public static ProcessingPlan Load(RecordReader recordReader) { return null; }
    public void store(ReportArchive reportArchive) { }
    public ProcessingPlan(ArrayList<ContextDefinition> arrayList, ArrayList<GridContextDefinition> arrayList2, ProcessingOptions processingOptions, QueryInfoManager queryInfoManager, Locale locale) {
        this.arrayList = arrayList;
        this.arrayList2 = arrayList2;
        this.processingOptions = processingOptions;
        this.queryInfoManager = queryInfoManager;
        this.locale = locale;
    }
    private ArrayList<ContextDefinition> arrayList;
    private ArrayList<GridContextDefinition> arrayList2;
    private ProcessingOptions processingOptions;
    private QueryInfoManager queryInfoManager;
    private Locale locale;
}
