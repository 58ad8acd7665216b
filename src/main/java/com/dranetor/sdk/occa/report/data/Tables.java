/*
 * A list of tables that can be searched by alias.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class Tables extends ClonableList<ITable>
{

    /**
     * The table with the alias, or null.
     */
    public ITable findTableByAlias(String alias)
    {
        for (ITable table : this)
        {
            // The match is exact and case-sensitive, and the first table found wins. A null alias
            // matches no table, so the result is null.
            if (alias != null && alias.equals(table.getAlias()))
                return table;
        }
        return null;
    }
}
