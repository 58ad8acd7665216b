package com.jalrolor.reports.commands.data;

import com.jalrolor.reports.queryengine.TableInfo;
import java.util.List;
import com.jalrolor.reports.queryengine.QueryCapability;

public class DataInterface
{
    public int getTableCount()
    {
        return 0;
    }

    public TableInfo getTable(int value)
    {
        return null;
    }

    public List getLinks()
    {
        return null;
    }

    public String getLinkEditorName()
    {
        return null;
    }

    public boolean isLinkOrderingEnforced()
    {
        return false;
    }

    public boolean supports(QueryCapability queryCapability, boolean flag)
    {
        return false;
    }
}
