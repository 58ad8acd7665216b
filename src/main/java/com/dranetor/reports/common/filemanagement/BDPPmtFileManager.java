package com.dranetor.reports.common.filemanagement;

/**
 * The permanent files of the data engine.
 */
public class BDPPmtFileManager
{
    public void dispose()
    {
    }

    public void beginWriting()
    {
    }

    public BDPPmtFileHolder getFileHolder(BDPPmtFileHolder.BDPPmtFileType bDPPmtFileType)
    {
        return null;
    }

    public void endWriting()
    {
    }
}
