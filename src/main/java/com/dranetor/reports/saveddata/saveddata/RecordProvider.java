package com.dranetor.reports.saveddata.saveddata;

import com.torvevia.reports.dpom.recordprovider.IRecordProvider;

/**
 * The record provider of the report engine.
 */
public class RecordProvider
{
    public RecordProvider()
    {
    }

    public RecordProvider(DataView dataView, SavedData savedData, IRecordProvider.RecordProviderOptions recordProviderOptions)
    {
    }
}
