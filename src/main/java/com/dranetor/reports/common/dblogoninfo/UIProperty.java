package com.dranetor.reports.common.dblogoninfo;

/**
 * A property asked for when logging on to a database.
 */
public class UIProperty
{
}
