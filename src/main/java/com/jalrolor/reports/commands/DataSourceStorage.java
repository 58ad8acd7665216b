/*
 * Gathers the operations on a report document's data-source storage: attaching a document,
 * preparing, flushing, loading and opening saved data, resetting, closing, and reading and writing
 * the data-source type, sources, key links, hints and parameters through binary readers and
 * writers. The only state it holds is a subreport count, which setSubreportCount assigns.
 * createChild gives back a fresh, separate instance, so a subreport's storage shares no field
 * values with its parent's.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;

public class DataSourceStorage
{
    private int subreportCount;

    public void attachDocument(ReportDocument2 reportDocument2)
    {
    }

    /**
     * The storage of a subreport's data sources, kept apart from the main report's.
     */
    public DataSourceStorage createChild()
    {
        // A new instance rather than this one, so the child's subreport count starts at zero
        // whatever the parent's count is.
        return new DataSourceStorage();
    }

    public boolean isAvailable()
    {
        return false;
    }

    public void flush()
    {
    }

    public void prepare()
    {
    }

    public boolean canLoadSavedData()
    {
        return false;
    }

    public boolean loadSavedData(boolean flag)
    {
        return false;
    }

    public void prepareForSave() throws DataSourceException
    {
    }

    /**
     * Overwrites any earlier count; no check is made on negative values.
     */
    public void setSubreportCount(int subreportCount)
    {
        this.subreportCount = subreportCount;
    }

    public void discardDataSources()
    {
    }

    public void openSavedData() throws com.jalrolor.reports.core.DataLoadException
    {
    }

    public void reset(boolean flag)
    {
    }

    public boolean holdsParts()
    {
        return false;
    }

    public void finishLoading()
    {
    }

    public void close()
    {
    }

    public void writeDataSourceType(BinaryWriter binaryWriter)
    {
    }

    public void writeDataSources(BinaryWriter binaryWriter, ReportDocument2 reportDocument2)
    {
    }

    public void writeKeyLinks(BinaryWriter binaryWriter)
    {
    }

    public void writeHints(BinaryWriter binaryWriter)
    {
    }

    public void readDataSourceType(BinaryReader binaryReader, ReportDocument2 reportDocument2)
    {
    }

    public void readDataSources(BinaryReader binaryReader, ReportDocument2 reportDocument2)
    {
    }

    public void readKeyLinks(BinaryReader binaryReader, ReportDocument2 reportDocument2)
    {
    }

    public void readHints(BinaryReader binaryReader, Object object)
    {
    }

    public void writeParameters(BinaryWriter binaryWriter)
    {
    }

    public void readParameters(BinaryReader binaryReader)
    {
    }
}
