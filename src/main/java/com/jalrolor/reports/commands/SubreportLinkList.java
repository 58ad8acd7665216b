/*
 * A subreport's links kept as a list. Links are reached by index or found by a data-model field
 * link. The list is written to and read from binary streams, and its fields go through a data
 * writer and an input stream reader that uses the field manager. get goes through getLink, so both
 * index forms give the same link.
 */
package com.jalrolor.reports.commands;

import com.torvevia.reports.datamodel.IDFFieldLink;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;

public class SubreportLinkList extends SubreportLink2
{
    public void dispose()
    {
    }

    public int size()
    {
        return 0;
    }

    public SubreportLink get(int value)
    {
        return getLink(value);
    }

    public void update()
    {
    }

    public int getCount()
    {
        return 0;
    }

    public SubreportLink getLink(int value)
    {
        return null;
    }

    public SubreportLink findLink(IDFFieldLink iDFFieldLink)
    {
        return null;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }

    /**
     * The static read needs the report document, while write takes only the binary writer.
     */
    public static SubreportLinkList read(BinaryReader binaryReader, ReportDocument4 reportDocument4)
    {
        return null;
    }

    public void writeFields(DataWriter dataWriter)
    {
    }

    public void readFrom(InputStreamReader2 inputStreamReader2, FieldManager fieldManager)
    {
    }
}
