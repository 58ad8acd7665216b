/*
 * Declares a processor that walks a report's sections and groups and serves data from the place it
 * has reached. It steps through sections with firstSection and nextSection, and moves between
 * groups by group path. From that place it hands out grid processors, value grids, subreport
 * processors and context nodes.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.HierarchyLevels;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.valuegrid.IGridDataProcessor;
import com.dranetor.reports.valuegrid.IValueGrid;

/**
 * The idata processor of the report engine.
 */
public interface IDataProcessor
{
    IGridDataProcessor fetchGridDataProcessor(DetailValueGridDefinition detailValueGridDefinition, int value);

    IGridDataProcessor fetchGridDataProcessor(CrossTabObject crossTabObject, int value);

    boolean firstSection();

    boolean nextSection();

    DataPosition getDataPosition();

    boolean setDataPosition(DataPosition dataPosition);

    GroupPath getGroupPath();

    HierarchyLevels getHierarchyLevels();

    GroupPath getReportPartsGroupPath();

    boolean setGroupPath(GroupPath groupPath, boolean flag, int value);

    String getGroupName();

    Section getCurrentSection();

    void addPageBreak(PageBreakPosition pageBreakPosition, int value);

    /**
     * A subreport gets a processor of this same interface, so the same calls walk its sections.
     */
    IDataProcessor fetchSubreportDataProcessor(SubreportObject subreportObject, boolean flag);

    IValueGrid fetchValueGrid(ReportObject reportObject);

    /**
     * IFetchContextNode declares the same getViewInfo, so a class implementing both needs only one
     * method.
     */
    IReportViewInfo getViewInfo();

    boolean isObjectInstanceVisible(ReportObject reportObject);

    IDataSource getDataSource();

    /**
     * This declares the same signature as IFetchContextNode.fetchContextNode but without its
     * checked exceptions, so implementations of this method cannot throw FieldFetchException or
     * DataEngineException.
     */
    IReportContextNode fetchContextNode(GroupPath groupPath);
}
