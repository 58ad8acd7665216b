package com.dranetor.reports.common.data;

/**
 * An XML data set handed to a data connection.
 */
public abstract class JDBXMLDataSet
{
}
