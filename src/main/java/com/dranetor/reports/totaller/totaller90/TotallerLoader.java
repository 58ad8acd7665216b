package com.dranetor.reports.totaller.totaller90;

import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.dranetor.reports.dataengine.GridLoader;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.filemanagement.StreamBuilder.StreamOptions;
import com.torvevia.reports.datainterface.fields.FieldKey;
import java.util.Map;

/**
 * Loads a totaller from the saved data of a report file.
 * Plain stand-in for the reading: the saved-data engine that decodes the totaller stream is not
 * here, so load keeps the totaller it is given, reads nothing into it and reports the load as
 * failed, which has the caller rebuild the totaller from the saved records.
 */
public class TotallerLoader
{
    final DirectoryEntry rootStorage;
    final StreamOptions totallerStreamOptions;
    final Object value;
    final GridLoader.FirstPassCrossTabValueGridLoader gridSetCTGL;
    final Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summFieldMap;
    IExternalSavedDataInfo.IExternalTotaller totaller;

    public TotallerLoader(DirectoryEntry rootStorage, StreamOptions totallerStreamOptions, Object value, GridLoader.FirstPassCrossTabValueGridLoader gridSetCTGL, Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summFieldMap)
    {
        this.rootStorage = rootStorage;
        this.totallerStreamOptions = totallerStreamOptions;
        this.value = value;
        this.gridSetCTGL = gridSetCTGL;
        this.summFieldMap = summFieldMap;
    }

    public void load(IExternalSavedDataInfo.IExternalTotaller externalTotaller) throws SaveLoadException
    {
        this.totaller = externalTotaller;
        throw new SaveLoadException(null, "The saved totaller stream cannot be decoded here");
    }
}
