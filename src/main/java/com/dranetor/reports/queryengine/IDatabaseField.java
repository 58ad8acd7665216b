package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.IDFField;

/**
 * A column of a table of the query engine.
 */
public interface IDatabaseField extends IField, IDFField
{
    ITable getTable();

    String getName();

    int getFieldSize();

    int getPrecision();
}
