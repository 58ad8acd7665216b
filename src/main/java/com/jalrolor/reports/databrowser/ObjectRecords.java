package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.OlapGridObject;
import com.jalrolor.reports.grouping.GroupProcessingException;

/**
 * Plain stand-in for the records a report stream keeps for its objects: a record is found from
 * the current data record's group values, which the data engine (not here) supplies, so none is
 * found.
 */
public class ObjectRecords {
    public ObjectRecord getRecord(RecordContext context, OlapGridObject object) throws GroupProcessingException {
        return null;
    }
}
