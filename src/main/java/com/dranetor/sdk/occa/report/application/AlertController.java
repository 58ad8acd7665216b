package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.IAlert;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.List;

/**
 * The controller of a report's alerts: the local copies, those of the data definition that the
 * report last gave, that its actions modify in step with the requests that they send to the
 * report.
 */
public class AlertController extends ControllerBase
{
    private List<IAlert> alerts() throws ReportSDKException
    {
        return getDocument().getDataDefController().getDataDefinition().getAlerts();
    }

    IAlert getAlertInternal(int index) throws ReportSDKException
    {
        return alerts().get(index);
    }

    void modifyAlertInternal(int index, IAlert alert) throws ReportSDKException
    {
        if (index >= 0)
        {
            alerts().set(index, alert);
        }
    }

    /**
     * Gives the report's alert of the old one's name the modified one's activity, default message
     * and condition formula, through the alert action, which the document's undo manager records;
     * the old alert takes that content too.
     */
    public void modify(IAlert oldAlert, IAlert newAlert) throws ReportSDKException
    {
        ModifyAlertAction action = new ModifyAlertAction();
        action.setController(getDocument().getDataDefController());
        action.m_Index = alerts().indexOf(oldAlert);
        action.m_OldT = oldAlert instanceof IClone ? ((IClone) oldAlert).clone(true) : oldAlert;
        action.m_NewT = newAlert;
        performAction(action);
        if (newAlert instanceof IClone)
        {
            ((IClone) newAlert).copyTo(oldAlert, true);
        }
    }
}
