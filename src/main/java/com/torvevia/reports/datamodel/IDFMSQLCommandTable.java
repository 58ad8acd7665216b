/*
 * Command table whose text and parameter collection can be reset.
 */
package com.torvevia.reports.datamodel;

import java.util.Collection;

public interface IDFMSQLCommandTable extends IDFMTable, IDFSQLCommandTable
{
    void setText(String str);
    void resetParameters(Collection<IDFParameter> parameters);
}
