package com.dranetor.reports.common.dblogoninfo;

/**
 * A message shown when logging on to a database.
 */
public class UIMessage
{
}
