package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ParameterLinkObject
{
    private List<ParameterLinkItem> linkItems;

    public ParameterLinkItem findParameterLinkItem(int parameterFieldID)
    {
        // TODO: behaviour
        return null;
    }

    List<ParameterLinkItem> getLinkItems()
    {
        return this.linkItems;
    }
}
