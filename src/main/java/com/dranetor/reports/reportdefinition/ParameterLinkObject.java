package com.dranetor.reports.reportdefinition;

import java.util.List;

public class ParameterLinkObject
{
    List<ParameterLinkItem> linkItems;

    public ParameterLinkItem findParameterLinkItem(int parameterFieldID)
    {
        // TODO: behaviour
        return null;
    }

    public List<ParameterLinkItem> getLinkItems()
    {
        return this.linkItems;
    }
}
