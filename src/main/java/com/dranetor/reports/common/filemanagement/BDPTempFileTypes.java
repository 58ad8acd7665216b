package com.dranetor.reports.common.filemanagement;

/**
 * The kinds of temporary files of the data engine.
 */
public enum BDPTempFileTypes
{
    DatabaseBatchIndex,
    DatabaseTempBatchIndex,
    DatabaseBurstValues,
    DatabaseTempBurstValues,
    FormulaBatchIndex,
    FormulaTempBatchIndex,
    FormulaBurstValues,
    FormulaTempBurstValues;
}
