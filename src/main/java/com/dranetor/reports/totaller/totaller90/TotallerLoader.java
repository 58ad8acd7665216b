package com.dranetor.reports.totaller.totaller90;

import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.dranetor.reports.dataengine.GridLoader;
import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.jalrolor.reports.core.storage.StorageStreams.StreamOptions;
import com.torvevia.reports.datainterface.fields.FieldKey;
import java.util.Map;

/**
 * Loads a totaller.
 */
public class TotallerLoader
{
    public TotallerLoader(DirectoryEntry rootStorage, StreamOptions totallerStreamOptions, Object value, GridLoader.FirstPassCrossTabValueGridLoader gridSetCTGL, Map<FieldKey, IExternalSavedDataInfo.SummaryFieldOffsetItem> summFieldMap)
    {
    }
}
