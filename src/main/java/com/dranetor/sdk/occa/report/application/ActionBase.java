package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.undomanager.IUndoManager;
import com.dranetor.undomanager.IUndoUnit;

/**
 * The base of the undoable actions of a document. An action sends its request, or the request
 * that undoes it, to the report application server through its controller's remote agent, and
 * raises its events through the controller that the event proxy is linked to. As the unit that
 * the document's undo manager records, performing it takes the change back or, once taken back,
 * makes it again, and hands the manager the unit that reverses that.
 */
abstract class ActionBase implements IUndoUnit
{
    ControllerBase m_Controller = null;

    /**
     * The kind of object that the action changes, as its events report it.
     */
    int m_Type = 0;

    private ControllerBase m_EventController = null;
    private boolean m_NeverBuffered = false;
    private boolean m_Undone = false;
    private String m_Description = null;

    /**
     * Makes the change in the report: by default, sends the request.
     */
    void perform() throws ReportSDKException
    {
        sendRequest(false);
    }

    /**
     * Takes the change back in the report: by default, sends the request that undoes it.
     */
    void undo() throws ReportSDKException
    {
        sendRequest(true);
    }

    public void performDo(IUndoManager undoManager) throws ReportSDKException
    {
        if (m_Undone)
        {
            perform();
        }
        else
        {
            undo();
        }
        m_Undone = !m_Undone;
        undoManager.add(this);
        m_Controller.getDocument().refresh();
    }

    public void getUnitType(String pClsId, int plID)
    {
    }

    public void onNextAdd()
    {
    }

    public String getDescription()
    {
        return m_Description;
    }

    public void setDescription(String text)
    {
        m_Description = text;
    }

    public void setController(ControllerBase theController)
    {
        m_Controller = theController;
        initDelayedEventControllerProxy(theController);
    }

    /**
     * Links the events of this action to the given controller.
     */
    void initDelayedEventControllerProxy(ControllerBase eventController)
    {
        m_EventController = eventController;
    }

    /**
     * An action that is never buffered waits for every request sent before it to be answered
     * before it sends its own.
     */
    void setNeverBuffered(boolean neverBuffered)
    {
        m_NeverBuffered = neverBuffered;
    }

    /**
     * The request that performs the action, or with bUndo the one that undoes it; null when there
     * is nothing to send.
     */
    abstract RequestBase getRequest(boolean bUndo);

    /**
     * Sends the request and returns the server's answer. With nothing to send the answer is
     * empty; an error that the server reports is thrown.
     */
    ResultInfo sendRequest(boolean bUndo) throws ReportSDKException
    {
        RequestBase request = getRequest(bUndo);
        if (request == null)
        {
            return new ResultInfo();
        }
        IRemoteAgent agent = m_Controller.getRemoteAgent();
        if (m_NeverBuffered)
        {
            agent.flushSync();
        }
        int requestId = (request.getID() == null) ? -1 : request.getID().value();
        ResultInfo resultInfo = agent.send(requestId, 0, request, RequestPriority.normal);
        if (resultInfo.getErrorException() != null)
        {
            throw resultInfo.getErrorException();
        }
        return resultInfo;
    }

    private void fire(EventType eventType, int type, int index, Object object) throws ReportSDKException
    {
        if (m_EventController != null)
        {
            m_EventController.fireOnEvent(eventType, new ReportDefControllerEvent(this, type, index, object));
        }
    }

    void fireOnAdding(int type, int index, Object object) throws ReportSDKException
    {
        fire(EventType.adding, type, index, object);
    }

    void fireOnAdded(int type, int index, Object object) throws ReportSDKException
    {
        fire(EventType.added, type, index, object);
    }

    void fireOnRemoving(int type, int index, Object object) throws ReportSDKException
    {
        fire(EventType.removing, type, index, object);
    }

    void fireOnRemoved(int type, int index, Object object) throws ReportSDKException
    {
        fire(EventType.removed, type, index, object);
    }

    void fireOnChanging(int type, int index, Object object) throws ReportSDKException
    {
        fire(EventType.changing, type, index, object);
    }

    void fireOnChanged(int type, int index, Object object) throws ReportSDKException
    {
        fire(EventType.changed, type, index, object);
    }
}
