package com.torvevia.reports.dpom.processingplan;

import java.util.List;

public class GridContextDefinition
{
    public GridContextDefinition(GridContextDefinitionID gridContextDefinitionID, List<Field> list, List<Field> list2, List<Field> list3, List<Field> list4) {
        this.gridContextDefinitionID = gridContextDefinitionID;
        this.list = list;
        this.list2 = list2;
        this.list3 = list3;
        this.list4 = list4;
    }
    public List<Field> getAggregateFields() { return null; }
    public List<Field> getColumnGroups() { return null; }
    public Object getGridContext() { return null; }
    public List<Field> getReportGroups() { return null; }
    public List<Field> getRowGroups() { return null; }
    private GridContextDefinitionID gridContextDefinitionID;
    private List<Field> list;
    private List<Field> list2;
    private List<Field> list3;
    private List<Field> list4;
    public String getID() { return null; }
}
