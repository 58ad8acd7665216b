/*
 * A list of SQL expression fields reached by index. It counts the fields in use and keeps a
 * verified flag.
 */
package com.jalrolor.reports.commands;

public class SqlExpressionFieldList
{
    public int getCount()
    {
        return 0;
    }

    public SqlExpressionField get(int value)
    {
        return null;
    }

    private boolean verified;

    /**
     * The number of the list's fields that the report uses.
     */
    public int getUsedCount()
    {
        // Walks indexes 0 to getCount() - 1 and calls isInUse on each field, so get must return a
        // field for every index below the count. An empty list gives 0.
        int used = 0;
        for (int i = 0; i < getCount(); i++)
        {
            if (get(i).isInUse())
            {
                used++;
            }
        }
        return used;
    }

    public void setVerified(boolean verified)
    {
        this.verified = verified;
    }
}
