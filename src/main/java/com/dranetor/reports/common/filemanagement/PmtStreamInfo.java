package com.dranetor.reports.common.filemanagement;

/**
 * Where a stream lies in a document's storage: its id, the base of its name, its offset, length
 * and version. The stream's name is the base followed by the id.
 */
public class PmtStreamInfo
{
    private int streamID;
    private String streamNameBase = "";
    private int streamOffset;
    private int streamLength;
    private int streamVersion;

    public int getStreamID()
    {
        return this.streamID;
    }

    public void setStreamID(int streamID)
    {
        this.streamID = streamID;
    }

    public void setStreamNameBase(String streamNameBase)
    {
        this.streamNameBase = streamNameBase;
    }

    public String getStreamName()
    {
        return StreamBuilder.makeStreamName(this.streamID, this.streamNameBase);
    }

    public int getStreamOffset()
    {
        return this.streamOffset;
    }

    public void setStreamOffset(int streamOffset)
    {
        this.streamOffset = streamOffset;
    }

    public void setStreamLength(int streamLength)
    {
        this.streamLength = streamLength;
    }

    public int getStreamVersion()
    {
        return this.streamVersion;
    }

    public void setStreamVersion(int streamVersion)
    {
        this.streamVersion = streamVersion;
    }
}
