/*
 * Static overloads, picked by the compile-time type of the element (Area, Section or
 * ReportObject), take a record reader and the owning report document, and ApplyObjectName takes a
 * text with an object and its document. The class holds no state, so calls share nothing.
 */
package com.dranetor.reports.common;

import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.reportdefinition.Area;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;

/**
 * Loads the names of named objects from a report archive.
 */
public final class CDObjectWithNameLoader
{
    private CDObjectWithNameLoader()
    {
    }

    public static void Load(RecordReader recordReader, ReportDocument reportDocument, Area area)
    {
    }

    public static void Load(RecordReader recordReader, ReportDocument reportDocument, Section section)
    {
    }

    public static void Load(RecordReader recordReader, ReportDocument reportDocument, ReportObject reportObject)
    {
    }

    public static void ApplyObjectName(String text, ReportObject reportObject, ReportDocument reportDocument)
    {
    }
}
