package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.torvevia.reports.dpom.ITriggeredAlertInfo;

/**
 * A triggered report alert: its name, its message and the number of times it was triggered.
 */
public class TriggeredAlertInfo implements ITriggeredAlertInfo
{
    private final String name;
    private String message;
    private int nInstances;

    public TriggeredAlertInfo(String name)
    {
        this.name = name;
    }

    public TriggeredAlertInfo(String name, String message, int nInstances)
    {
        this.name = name;
        this.message = message;
        this.nInstances = nInstances;
    }

    public TriggeredAlertInfo(ITriggeredAlertInfo info)
    {
        this(info.getName(), info.getMessage(), info.getNInstances());
    }

    public String getName()
    {
        return name;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public int getNInstances()
    {
        return nInstances;
    }

    public void setNInstances(int nInstances)
    {
        this.nInstances = nInstances;
    }

    public void addInstance()
    {
        ++nInstances;
    }

    /**
     * Plain stand-in: the layout in which saved data keeps a triggered alert is not known here,
     * so a stored alert cannot be read back.
     *
     * @throws ArchiveException always
     */
    public static TriggeredAlertInfo Load(RecordReader reader) throws ArchiveException
    {
        throw new ArchiveException(null, "The stored layout of a triggered alert is not known");
    }

    /**
     * Plain stand-in: the layout in which saved data keeps a triggered alert is not known here,
     * so nothing is written.
     */
    public void store(ReportArchive archive) throws ArchiveException
    {
    }
}
