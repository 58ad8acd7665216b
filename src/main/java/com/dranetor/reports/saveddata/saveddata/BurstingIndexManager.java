package com.dranetor.reports.saveddata.saveddata;

import com.dranetor.reports.common.filemanagement.BDPPmtFileManager;
import com.dranetor.reports.common.filemanagement.TempFileManager2;
import com.dranetor.reports.saveddata.offsetmanager.FieldOffsetItem;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datainterface.fields.IField;
import com.torvevia.reports.dpom.processingplan.BurstingIndexField;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import com.dranetor.reports.common.filemanagement.BDPPmtFileHolder;
import com.dranetor.reports.common.filemanagement.BDPTempFileTypes;

/**
 * The bursting index manager of the saved-data engine.
 * A plain stand-in for this part of the saved-data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class BurstingIndexManager
{
    /**
     * The permanent files of a bursting index.
     */
    public static class BurstingIndexPmtFileInfo
    {
    public BurstingIndexPmtFileInfo()
    {
    }

    public BurstingIndexPmtFileInfo(BDPPmtFileHolder.BDPPmtFileType bDPPmtFileType, BDPPmtFileHolder.BDPPmtFileType bDPPmtFileType2)
    {
    }
}

    /**
     * The temporary files of a bursting index.
     */
    public static class BurstingIndexTempFileInfo
    {
    public BurstingIndexTempFileInfo()
    {
    }

    public BurstingIndexTempFileInfo(BDPTempFileTypes bDPTempFileTypes, BDPTempFileTypes bDPTempFileTypes2, BDPTempFileTypes bDPTempFileTypes3, BDPTempFileTypes bDPTempFileTypes4)
    {
    }
}

    public BurstingIndexManager()
    {
    }

    public FieldBurstingIndex getFieldBurstingIndex(IField field)
    {
        return null;
    }

    public BurstingIndexManager(List<? extends BurstingIndexField> list, Map<FieldKey,FieldOffsetItem> map, BDPPmtFileManager bDPPmtFileManager, TempFileManager2 tempFileManager2, BurstingIndexManager.BurstingIndexPmtFileInfo burstingIndexPmtFileInfo, BurstingIndexManager.BurstingIndexTempFileInfo burstingIndexTempFileInfo, Comparator<String> comparator)
    {
    }

    public boolean hasFieldBurstingIndex()
    {
        return false;
    }
}
