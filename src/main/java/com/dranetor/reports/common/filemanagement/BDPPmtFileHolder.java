package com.dranetor.reports.common.filemanagement;

/**
 * A permanent file of the data engine, kept in a document's storage.
 */
public class BDPPmtFileHolder
{
    /**
     * The kinds of permanent files.
     */
    public enum BDPPmtFileType
    {
        ContentDefinition,
        DBRecords,
        DBSpilledRecords,
        DBBatchIndex,
        DBBurstValues,
        FormulaRecords,
        FormulaSpilledRecords,
        FormulaBatchIndex,
        FormulaBurstValues,
        ConstantFormulaRecords,
        RecordFilter,
        SortIndex,
        Totaller,
        ServerAggregates,
        SpilledServerAggregates;
    }
}
