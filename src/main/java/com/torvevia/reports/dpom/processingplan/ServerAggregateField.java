/*
 * Plan field that holds the database field a server aggregate is computed on.
 */
package com.torvevia.reports.dpom.processingplan;

public class ServerAggregateField extends Field
{
    public ServerAggregateField(DatabaseField databaseField) {
        this.databaseField = databaseField;
    }
    private DatabaseField databaseField;
}
