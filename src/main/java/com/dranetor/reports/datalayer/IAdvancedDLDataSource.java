/*
 * Extends the data-layer source with saving and loading a context definition's data through
 * data-source archives, with a record provider lookup, and with the database fields that hold
 * data.
 */
package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.A.DataSourceArchiveReader;
import com.dranetor.reports.common.A.DataSourceArchiveWriter;
import com.dranetor.reports.common.SaveLoadException;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.io.InputStream;
import java.util.Collection;

/**
 * The iadvanced dldata source of the report engine.
 */
public interface IAdvancedDLDataSource extends IDLDataSource
{
    /**
     * Matches loadPostV12SavedData, which takes an archive reader, an InputStream and a context
     * definition id.
     */
    InputStream storePostV12SavedData(DataSourceArchiveWriter archive, int contextDefinitionID) throws SaveLoadException, DataLayerException;

    void loadPostV12SavedData(DataSourceArchiveReader archive, InputStream data, int contextDefinitionID) throws DataLayerException;

    IRecordProvider getRecordProvider(int value, IRecordProvider.RecordProviderOptions recordProviderOptions) throws DataLayerException;

    Collection<Field> getDatabaseFieldsWithData();
}
