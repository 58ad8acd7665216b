package com.dranetor.reports.totaller.totaller90;

import com.dranetor.reports.totaller.IFetchGroupName;
import com.dranetor.reports.totaller.totallerinfo.TotallerInfo;
import com.torvevia.reports.dpom.IExternalSavedDataInfo;

/**
 * A totaller whose data is spilled or saved: its records come back presorted, as they are read.
 */
public class SpilledTotaller extends Totaller implements IExternalSavedDataInfo.IExternalTotaller
{
    SpilledTotaller(TotallerInfo totallerInfo, IFetchGroupName fetchGroupName)
    {
        super(totallerInfo, true, fetchGroupName, null, null);
    }
}
