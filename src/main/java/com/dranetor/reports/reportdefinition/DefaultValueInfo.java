/*
 * Carries the default-value settings given to a parameter: the field to browse, the prompt value
 * list, whether only descriptions show, and the sort.
 */
package com.dranetor.reports.reportdefinition;

public class DefaultValueInfo
{
    String browseFieldName;
    PromptValueDataList promptValueDataList;
    boolean showDescOnly;
    ParameterValueSortOptions sortOptions;

    static DefaultValueInfo Create(String browseFieldName, PromptValueDataList pvdl, boolean showDescOnly)
    {
        DefaultValueInfo info = new DefaultValueInfo();
        info.browseFieldName = browseFieldName;
        info.promptValueDataList = pvdl;
        info.showDescOnly = showDescOnly;
        // The sort options are taken from the value list, so a null list gives null sort options.
        info.sortOptions = pvdl == null ? null : pvdl.sortOptions;
        return info;
    }

    public String getBrowseFieldName()
    {
        return this.browseFieldName;
    }

    public PromptValueDataList getPromptValueDataList()
    {
        return this.promptValueDataList;
    }

    public boolean getShowDescOnly()
    {
        return this.showDescOnly;
    }

    public ParameterValueSortOptions getSortOptions()
    {
        return this.sortOptions;
    }
}
