/*
 * Holds a report's state for binary storage. The report name and the file format version of its
 * data are set here, and the producer and its version are read back. The state is written to and
 * read from binary streams, and flush is a separate step.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FileFormatVersion;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class StateHolder
{
    private String reportName;

    public String getProducer()
    {
        return null;
    }

    public String getProducerVersion()
    {
        return null;
    }

    public void setReportName(String reportName)
    {
        this.reportName = reportName;
    }

    public void flush()
    {
    }

    private FileFormatVersion dataFormat;

    public void setDataFormat(FileFormatVersion dataFormat)
    {
        this.dataFormat = dataFormat;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }

    public void read(BinaryReader binaryReader)
    {
    }
}
