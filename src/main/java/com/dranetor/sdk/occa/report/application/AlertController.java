package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller of a report's alerts: the local copies that its actions modify, in step with
 * the requests that they send to the report.
 */
public class AlertController extends ControllerBase
{
    private final List<IAlert> m_alerts = new ArrayList<IAlert>();

    IAlert getAlertInternal(int index)
    {
        return m_alerts.get(index);
    }

    void modifyAlertInternal(int index, IAlert alert)
    {
        m_alerts.set(index, alert);
    }

    /**
     * Gives the alert the content of the modified one; an alert that cannot copy itself is
     * replaced.
     */
    public void modify(IAlert oldAlert, IAlert newAlert) throws ReportSDKException
    {
        if (newAlert instanceof IClone)
        {
            ((IClone) newAlert).copyTo(oldAlert, true);
            return;
        }
        int index = m_alerts.indexOf(oldAlert);
        if (index >= 0)
        {
            m_alerts.set(index, newAlert);
        }
    }
}
