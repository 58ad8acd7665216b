package com.torvevia.reports.crlov;

import com.torvevia.lov.ILOVInfo;
import com.torvevia.reports.datainterface.dataset.IDSLLOVRowsetDescription;

import java.util.List;
import java.util.Map;

/**
 * Describes the list-of-values rowsets that the semantic layer data source fetches.
 */
public class DSLLOVRowsetFactory
{
    /**
     * One fetch of a list of values: the report, the fields, the path of values that leads to the
     * level fetched, the object whose values are fetched, the values of the prerequisite
     * parameters and the search settings. It has no paging, so it asks for every row from the
     * first one.
     */
    public static class RowetDescription implements IDSLLOVRowsetDescription
    {
        private final String reportName;
        private final List fields;
        private final List path;
        private final ILOVInfo lovInfo;
        private final IDSLObjectID objectID;
        private final Map paramToValuesMap;
        private final ISearchSettings searchSettings;

        public RowetDescription(String reportName, List fields, List path, ILOVInfo lovInfo, IDSLObjectID objectID,
                                Map paramToValuesMap, ISearchSettings searchSettings)
        {
            this.reportName = reportName;
            this.fields = fields;
            this.path = path;
            this.lovInfo = lovInfo;
            this.objectID = objectID;
            this.paramToValuesMap = paramToValuesMap;
            this.searchSettings = searchSettings;
        }

        public IDSLObjectID getDSLObjectID()
        {
            return objectID;
        }

        public List getFields()
        {
            return fields;
        }

        public ILOVInfo getLOVInfo()
        {
            return lovInfo;
        }

        public List getPath()
        {
            return path;
        }

        public Map getParamToValuesMap()
        {
            return paramToValuesMap;
        }

        public ISearchSettings getSearchSettings()
        {
            return searchSettings;
        }

        public int getStartIndex()
        {
            return 0;
        }

        /**
         * All rows; one less than the largest int, as callers ask for one row more.
         */
        public int getNumRows()
        {
            return Integer.MAX_VALUE - 1;
        }
    }
}
