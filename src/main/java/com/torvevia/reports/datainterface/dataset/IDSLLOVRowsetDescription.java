/*
 * Declares how a rowset of a list of values is described: the field or parameter it belongs to,
 * its fields, path and parameter values, its search settings, and a window of rows given by start
 * index and row count.
 */
package com.torvevia.reports.datainterface.dataset;

import com.torvevia.reports.datainterface.dataset.IDSLLOVRowsetDescription.DSLObjectIDType;
import com.torvevia.lov.ILOVInfo;
import java.util.List;
import java.util.Map;

public interface IDSLLOVRowsetDescription
{
    public interface IDSLObjectID
    {
        DSLObjectIDType getIDType();
        String getID();
    }
    public enum DSLObjectIDType
    {
        Field, Parameter;
    }
    public interface ISearchSettings
    {
        String getSearchPattern();
        boolean isCaseSensitive();
        boolean isSearchOnKey();
    }
    IDSLObjectID getDSLObjectID();
    List getFields();
    ILOVInfo getLOVInfo();
    int getNumRows();
    Map getParamToValuesMap();
    List getPath();
    IDSLLOVRowsetDescription.ISearchSettings getSearchSettings();
    int getStartIndex();
}
