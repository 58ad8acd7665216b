package com.dranetor.reports.common.filemanagement;

import java.util.EnumMap;
import java.util.Map;

/**
 * The permanent files of the data engine: one file holder for each kind of file, made when it is
 * first asked for. Writing the saved data begins with empty files.
 */
public class BDPPmtFileManager
{
    private final Map<BDPPmtFileHolder.BDPPmtFileType, BDPPmtFileHolder> fileHolders =
        new EnumMap<BDPPmtFileHolder.BDPPmtFileType, BDPPmtFileHolder>(BDPPmtFileHolder.BDPPmtFileType.class);

    /** Deletes the files. */
    public void dispose()
    {
        for (BDPPmtFileHolder holder : this.fileHolders.values())
        {
            holder.dispose();
        }
        this.fileHolders.clear();
    }

    /** The files are written anew: each is emptied. */
    public void beginWriting()
    {
        for (BDPPmtFileHolder holder : this.fileHolders.values())
        {
            holder.reset();
        }
    }

    public BDPPmtFileHolder getFileHolder(BDPPmtFileHolder.BDPPmtFileType bDPPmtFileType)
    {
        BDPPmtFileHolder holder = this.fileHolders.get(bDPPmtFileType);
        if (holder == null)
        {
            holder = new BDPPmtFileHolder(bDPPmtFileType);
            this.fileHolders.put(bDPPmtFileType, holder);
        }
        return holder;
    }

    public void endWriting()
    {
    }
}
