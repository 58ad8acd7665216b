package com.torvevia.reports.dpom;

import com.dranetor.reports.common.GroupPath;
import com.torvevia.reports.datainterface.dataset.IRow;

/**
 * Takes the records of a group instance one at a time, is told when they end, then gets the
 * group path of the instance that they were of.
 */
public interface IDataReceiver
{
    void oneMoreRecord(IRow row) throws DataProcessingException;

    void noMoreRecords() throws DataProcessingException;

    void updateKey(GroupPath groupPath) throws DataProcessingException;
}
