/*
 * Keeps parameter link items in an Association and finds them by parameter field ID.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.collection.Association;
import java.util.List;

public class ParameterLinkObject
{
    Association parameterLinkList = new Association();

    public ParameterLinkItem findParameterLinkItem(int parameterFieldID)
    {
        for (Object item : this.parameterLinkList)
        {
            // A linear scan that returns the first match, so with duplicate IDs the later items
            // are never found; returns null when nothing matches.
            if (((ParameterLinkItem) item).parameterFieldID == parameterFieldID)
            {
                return (ParameterLinkItem) item;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public List<ParameterLinkItem> getLinkItems()
    {
        // The double cast exposes the same Association as a typed list without copying it, so
        // changes through the view change the link list.
        return (List<ParameterLinkItem>) (List<?>) this.parameterLinkList;
    }
}
