/*
 * Read-only view of a connection's audited database: its name, its CUID, and a timestamp typed as
 * Object.
 */
package com.torvevia.reports.datamodel;

public interface IDFConnectionAuditInfo
{
    String getDatabaseCuid();
    String getDatabaseName();
    Object getDatabaseTimestamp();
}
