package com.dranetor.reports.totaller.totaller90;

import com.torvevia.reports.datainterface.dataset.IRow;
import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.ITotaller;
import com.dranetor.reports.totaller.ITotallerNode;
import com.dranetor.reports.totaller.ITotallerStatistics;
import com.dranetor.reports.totaller.ITranslateRecord;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.totaller.TotallerResources;
import com.dranetor.reports.totaller.summaries.SummaryManager;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;

/**
 * Base class for the different totaller implementations.
 */
abstract class TotallerBase implements ITotaller {
    protected final TotallerInfo totallerInfo; // set once
    private final SummaryManager summaryManager; // set once

    /**
     * Whether input to this Totaller is one presorted stream.
     */
    protected boolean bPresortedData = false;

    private final TotallerStatistics totallerStatistics; // set once
    private final IFetchGroupName fetchGroupName; // set once

    /**
     * Holds translation info filled in on demand by fetchRecordTranslationInfo; lookups always try
     * it first and fetch only on a miss.
     */
    private RecordNumberTranslator recordNumberTranslator = new RecordNumberTranslator(); // can get modified


    /**
     * Create the TotallerBase. Creates a SummaryManager internally if a {@link SummaryManager}
     * is not supplied.
     * @param totallerInfo the description object of the contents of the Totaller.
     * @param fetchGroupName retrieves groups
     * @param summaryManager maintains summary nodes. Can be <tt>null</tt>.
     */
    TotallerBase(TotallerInfo totallerInfo, IFetchGroupName fetchGroupName, SummaryManager summaryManager) {
        this.totallerInfo = totallerInfo;
        this.fetchGroupName = fetchGroupName;
        totallerStatistics = new TotallerStatistics(totallerInfo);
        // With no manager supplied, this totaller builds and owns one from the same TotallerInfo.
        if (summaryManager == null) {
            this.summaryManager = new SummaryManager(totallerInfo);
        } else {
            this.summaryManager = summaryManager;
        }
    }


    /* ----------------------------------------- ITotaller implementation ----------------------------------------- */


    /**
     * Returns the totaller information associated with this totaller.
     * @return TotallerInfo value of the totaller.
     */
    public TotallerInfo getTotallerInfo() {
        return totallerInfo;
    }


    /**
     * Passes the row on to {@link #doOneMoreRecord(IRow)} only if the totaller
     * information's filter for unspecified values accepts it.
     */
    public final void oneMoreRecord(IRow row) throws TotallerException {
        // Rows the filter rejects never reach doOneMoreRecord, so implementations see only
        // accepted rows.
        if (totallerInfo.filterUnspecifiedValues(row)) {
            doOneMoreRecord(row);
        }
    }


    /**
     * Perform the actual work for {@link #oneMoreRecord(IRow)}.
     */
    protected abstract void doOneMoreRecord(IRow row) throws TotallerException;


    /**
     * @return Totaller statistics.
     */
    public ITotallerStatistics getTotallerStatistics() throws TotallerException {
        return totallerStatistics;
    }


    public IFetchGroupName getFetchGroupName() {
        return fetchGroupName;
    }


    public SummaryManager getSummaryManager() {
        return summaryManager;
    }


    /**
     * Forwards to the statistics object, which is the only place group counts are kept.
     */
    void increaseGroupCount(int nRecordsInGroup) {
        totallerStatistics.increaseGroupCount(nRecordsInGroup);
    }


    /**
     * Fetches the given record from the implementation and adds the corresponding
     * translation info to the {@link RecordNumberTranslator}
     */
    abstract void fetchRecordTranslationInfo(int recordNumber,
                                             RecordNumberTranslator recordNumberTranslator) throws TotallerException;


    /**
     * The implementation of translation is common to all totallers; fetching the
     * translation info for a record is left to the implementation.
     * Record numbers past the end mark the translation as end of records.
     */
    public void translateRecordN(int nRecordNumber, ITranslateRecord translation) throws TotallerException {
        // Requests at or past the end fetch nothing; the sort order number is the total count. For
        // example, with 10 records a request for 12 yields end of records and 10.
        if (nRecordNumber >= getNTotalRecords()) {
            translation.setEndOfRecords(true);
            translation.setSortOrderRecNum(getNTotalRecords());
        } else if (!recordNumberTranslator.translateRecordNumber(nRecordNumber, translation)) {
            // On a miss the implementation adds the info, then the lookup is retried once. A
            // second miss means the record could not be resolved and is reported as an invalid
            // record number.
            fetchRecordTranslationInfo(nRecordNumber, recordNumberTranslator);
            if (!recordNumberTranslator.translateRecordNumber(nRecordNumber, translation)) {
                throw new TotallerException("JRC00003619", "", TotallerResources.getFactory(),
                                            "Invalid record number");
            }
        }
    }


    /**
     * Recursive debug dump. The title is logged only at the top level because child calls pass
     * null.
     */
    void dumpTree(ITotallerNode node, String sTitle) throws TotallerException {
        if (sTitle != null) {
            totallerInfo.getLogger().debug(sTitle);
        }

        // A null node starts the dump from the node fetched at (0, 0); if that is also null
        // nothing is logged.
        if (node == null) {
            node = this.fetchTotallerNode(0, 0);
        }

        if (node != null) {
            node.logContents("", false, true);

            for (int i=0; i < node.getNChildren(); i++) {
                dumpTree(node.getNthChildNode(i), null);
            }
        }
    }


    public void cleanUp() {
    }


    /**
     * Used to decide whether the totaller should start spilling a summary node in
     * progress in response to a low memory notification. This is only possible when
     * the input is presorted and the totaller info can devise a summary node in
     * progress to spill.
     * @return whether totaller should be requested to start spilling a summary node in response to a low memory notification.
     */
    boolean canSpillTotallerInProgress(){
        // Both conditions are required; unsorted input never spills a node in progress, whatever
        // the totaller info allows.
        return bPresortedData && totallerInfo.canSpillTotallerInProgress() ;

    }

    public boolean hasValidTotallerInfo() {
        return getTotallerInfo().isValidTotallerInfo();
    }

}
