/*
 * A list of tab stops; getTabStop reads one by position through the list's get.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class TabStops extends ClonableList<ITabStop>
{

    public ITabStop getTabStop(int index)
    {
        return get(index);
    }
}
