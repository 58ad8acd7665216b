package com.dranetor.reports.reportdefinition;

public class DefaultValueInfo
{
    private String browseFieldName;
    private PromptValueDataList promptValueDataList;
    private boolean showDescOnly;
    private ParameterValueSortOptions sortOptions;

    static DefaultValueInfo Create(String browseFieldName, PromptValueDataList pvdl, boolean showDescOnly)
    {
        // TODO: behaviour
        return null;
    }

    String getBrowseFieldName()
    {
        return this.browseFieldName;
    }

    PromptValueDataList getPromptValueDataList()
    {
        return this.promptValueDataList;
    }

    boolean getShowDescOnly()
    {
        return this.showDescOnly;
    }

    ParameterValueSortOptions getSortOptions()
    {
        return this.sortOptions;
    }
}
