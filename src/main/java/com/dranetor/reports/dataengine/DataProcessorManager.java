/*
 * Builds the data processor of a report from the checked data source of its document's
 * DataSourceManager, and defines that processor. The processor walks the report definition's
 * sections by index and creates subreport processors through the same factory method. It hands
 * context-node lookups to the data source. Every operation that needs a position among records
 * throws UnsupportedOperationException: data positions, group paths, hierarchy levels, value
 * grids, page breaks, view info and visibility. Checked engine exceptions are rewrapped as
 * GeneralException where the interface method cannot throw them.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.HierarchyLevels;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.DetailValueGridDefinition;
import com.dranetor.reports.reportdefinition.IDataSource;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.valuegrid.IGridDataProcessor;
import com.dranetor.reports.valuegrid.IValueGrid;
import java.util.List;

/**
 * The data processor manager of the data engine: it gives the data processor of a report over the
 * data source of the report's view, the one that the report's data source manager keeps (with the
 * parameter values given since, checked against the report).
 */
public class DataProcessorManager
{
    /**
     * The view context and both flags are not read, so the result depends only on the definition's
     * document. The cast assumes that document's manager is a DataSourceManager.
     * getCheckedDataSource may first build or rebuild the processing plan and read records again.
     */
    public static IDataProcessor newDataProcessor(ViewContext viewContext, IReportDefinition reportDefinition, boolean flag, boolean flag2) throws DataEngineException, CrystalException
    {
        ReportDocument document = reportDefinition.getDocument();
        DataSourceManager manager = (DataSourceManager) document.getDataSourceManager();
        return new DataProcessor(reportDefinition, manager.getCheckedDataSource());
    }

    /**
     * The data processor of a report: its data source, the group tree of its records, and a walk
     * over the report's sections in the order they are defined. What needs a position among the
     * records (data positions, the current group, value grids, page breaks) is not walked by it.
     */
    private static class DataProcessor implements IDataProcessor
    {
        private final ReportDataSource dataSource;

        private final List<Section> sections;

        /**
         * Index into sections, starting at -1. Until firstSection or nextSection moves it,
         * getCurrentSection returns null.
         */
        private int currentSection = -1;

        DataProcessor(IReportDefinition reportDefinition, ReportDataSource dataSource)
        {
            this.dataSource = dataSource;
            this.sections = reportDefinition.getSections();
        }

        public boolean firstSection()
        {
            // The index is reset to 0 even for an empty list. The false result tells the caller
            // there is no section, and getCurrentSection then returns null, since 0 is not below
            // size 0.
            this.currentSection = 0;
            return !this.sections.isEmpty();
        }

        public boolean nextSection()
        {
            // Stops at the last section without moving. With three sections, from index 2 the
            // check 3 >= 3 returns false and the index stays at 2. Called before firstSection, it
            // moves from -1 to index 0.
            if (this.currentSection + 1 >= this.sections.size())
            {
                return false;
            }
            this.currentSection++;
            return true;
        }

        public Section getCurrentSection()
        {
            return this.currentSection >= 0 && this.currentSection < this.sections.size() ? this.sections.get(this.currentSection) : null;
        }

        public IDataProcessor fetchSubreportDataProcessor(SubreportObject subreportObject, boolean flag)
        {
            try
            {
                // The subreport gets a processor over its own definition's document with the
                // default view context. The flag passed in is not read.
                return newDataProcessor(ViewContext.DEFAULT_VIEW_CONTEXT, subreportObject.getSubreportDefinition(), false, false);
            }
            catch (CrystalException e)
            {
                // The method declares no checked exceptions, so GeneralException is unchecked
                // here. The failure is rewrapped with its cause kept.
                throw new com.dranetor.reports.common.GeneralException("", e);
            }
        }

        public IDataSource getDataSource()
        {
            return this.dataSource;
        }

        public IReportContextNode fetchContextNode(GroupPath groupPath)
        {
            try
            {
                // Finding the context node for a group path is left entirely to the data source.
                return this.dataSource.fetchContextNode(groupPath);
            }
            catch (DataEngineException e)
            {
                throw new com.dranetor.reports.common.GeneralException("", e);
            }
        }

        private UnsupportedOperationException notWalked()
        {
            // One shared message for every record-position method below. Each of them throws at
            // once, so callers get an exception rather than null or a default value.
            return new UnsupportedOperationException("The data processor walks the report's sections, not its records");
        }

        public IGridDataProcessor fetchGridDataProcessor(DetailValueGridDefinition detailValueGridDefinition, int value)
        {
            throw notWalked();
        }

        public IGridDataProcessor fetchGridDataProcessor(CrossTabObject crossTabObject, int value)
        {
            throw notWalked();
        }

        /**
         * There is no current record position to report. Code that moves between data positions
         * fails here instead of getting INITIAL_DATA_POSITION.
         */
        public DataPosition getDataPosition()
        {
            throw notWalked();
        }

        public boolean setDataPosition(DataPosition dataPosition)
        {
            throw notWalked();
        }

        public GroupPath getGroupPath()
        {
            throw notWalked();
        }

        public HierarchyLevels getHierarchyLevels()
        {
            throw notWalked();
        }

        public GroupPath getReportPartsGroupPath()
        {
            throw notWalked();
        }

        /**
         * Setting a group path fails too, so nothing on this processor ever changes which records
         * are current.
         */
        public boolean setGroupPath(GroupPath groupPath, boolean flag, int value)
        {
            throw notWalked();
        }

        public String getGroupName()
        {
            throw notWalked();
        }

        public void addPageBreak(PageBreakPosition pageBreakPosition, int value)
        {
            throw notWalked();
        }

        public IValueGrid fetchValueGrid(ReportObject reportObject)
        {
            throw notWalked();
        }

        public IReportViewInfo getViewInfo()
        {
            throw notWalked();
        }

        public boolean isObjectInstanceVisible(ReportObject reportObject)
        {
            throw notWalked();
        }
    }
}
