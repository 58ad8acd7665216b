package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.IDFForeignKeyInfo;

/**
 * A foreign key between two tables of a query engine connection.
 */
public interface IForeignKeyInfo extends IDFForeignKeyInfo
{
}
