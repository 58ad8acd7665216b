package com.dranetor.reports.datalayer;

import com.dranetor.reports.common.A.L;
import com.dranetor.reports.common.A.V;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.io.InputStream;
import java.util.Collection;

/**
 * The iadvanced dldata source of the report engine.
 */
public interface IAdvancedDLDataSource
{
    InputStream storePostV12SavedData(V v, int value);

    void loadPostV12SavedData(L l, InputStream inputStream, int value) throws DataLayerException;

    IRecordProvider getRecordProvider(int value, IRecordProvider.RecordProviderOptions recordProviderOptions) throws DataLayerException;

    Collection<Field> getDatabaseFieldsWithData();
}
