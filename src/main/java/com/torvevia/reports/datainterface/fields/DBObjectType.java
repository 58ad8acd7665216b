/*
 * Lists the kinds of database object, from tables and folders to dimensions and measures.
 */
package com.torvevia.reports.datainterface.fields;

public enum DBObjectType
{
    AnalysisDimension, Attribute, CalculatedMember, Dimension, Folder, Hierarchy, Level, Measure, SQL_Table, TimeDimension, Universe_Table, Unknown, ValueBasedHierarchy;
}
