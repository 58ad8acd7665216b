package com.jalrolor.reports.commands.data;

import com.jalrolor.reports.queryengine.TableInfo;
import java.util.ArrayList;
import java.util.List;
import com.jalrolor.reports.queryengine.QueryCapability;

/**
 * The tables a report definition reads and the links between them; a new definition has none.
 */
public class DataInterface
{
    private final List<TableInfo> tables = new ArrayList<TableInfo>();

    private final List links = new ArrayList();

    public int getTableCount()
    {
        return this.tables.size();
    }

    public TableInfo getTable(int value)
    {
        return this.tables.get(value);
    }

    public List getLinks()
    {
        return this.links;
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
