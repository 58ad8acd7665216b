/*
 * A cloneable list of table change feedback entries, with no added members.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

public class TableChangeFeedbacks extends ClonableList<ITableChangeFeedback>
{
}
