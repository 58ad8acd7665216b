/*
 * Extends a data source with record providers, saved-data storage and loading, and loading from
 * external data; IDebugBDPDataSource joins it with IBDPDataSource.
 */
package com.dranetor.reports.basicdataengine;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.records.RecordReader;
import com.dranetor.reports.common.records.ReportArchive;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;
import com.torvevia.reports.dpom.IHierarchyProvider;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.GlobalFormulaState;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import java.io.InputStream;
import java.util.Collection;

/**
 * The iadvanced bdpdata source of the report engine.
 */
public interface IAdvancedBDPDataSource
{
    IRecordProvider getRecordProvider(int value, IRecordProvider.RecordProviderOptions recordProviderOptions) throws BDPException;

    Collection<Field> getDatabaseFieldsWithData();

    /**
     * Writes through a ReportArchive and returns a stream. loadPostV12SavedData takes the matching
     * pieces, a RecordReader, a stream and a context definition id, so the two are counterparts by
     * type.
     */
    InputStream storePostV12SavedData(ReportArchive archive, int contextDefinitionID) throws SaveLoadException, BDPException;

    void loadPostV12SavedData(RecordReader archive, InputStream data, int contextDefinitionID) throws SaveLoadException, BDPException;

    /**
     * Both overloads take the processing plan and a global formula state snapshot. They differ in
     * where records come from: a live IRecordProvider here, or an
     * IExternalSavedDataInfo.DataSourceInfo in the next overload.
     */
    void loadFromExternalData(ProcessingPlan processingPlan, IRecordProvider recordProvider, GlobalFormulaState.Snapshot globalFormulaState) throws BDPException;

    void loadFromExternalData(ProcessingPlan processingPlan, IExternalSavedDataInfo.DataSourceInfo providerInfo, GlobalFormulaState.Snapshot globalFormulaState) throws BDPException;

    void finishLoadingFromExternalData() throws BDPException;

    IHierarchyProvider getHierarchyProvider();
}
