/*
 * Results of verifying a named report's database: missing tables, change feedback for each table,
 * links and dynamic list-of-values fields found incompatible, and updated variable values.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.Strings;

public interface IVerifyDatabaseFeedback
{

    public String getIncompatibleDynamicLovFields();

    public PropertyBag getIncompatibleLinksStrings();

    public Strings getMissingTables();

    public String getReportName();

    public TableChangeFeedbacks getTableChangeFeedbacks();

    public PropertyBag getUpdatedVariableValues();
}
