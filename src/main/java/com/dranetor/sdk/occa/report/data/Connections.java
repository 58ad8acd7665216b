package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.ClonableList;

/**
 * The connections of a report's database.
 */
public class Connections extends ClonableList<IConnection>
{
}
