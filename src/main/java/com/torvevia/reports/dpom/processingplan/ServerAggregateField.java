package com.torvevia.reports.dpom.processingplan;

public class ServerAggregateField
{
    public ServerAggregateField(DatabaseField databaseField) {
        this.databaseField = databaseField;
    }
    private DatabaseField databaseField;
}
