package com.dranetor.reports.basicdataengine;

import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.util.Collection;

/**
 * The iadvanced bdpdata source of the report engine.
 */
public interface IAdvancedBDPDataSource
{
    IRecordProvider getRecordProvider(int value, IRecordProvider.RecordProviderOptions recordProviderOptions) throws BDPException;

    Collection<Field> getDatabaseFieldsWithData();
}
