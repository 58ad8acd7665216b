package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * The channel from a client document to the report application server. The host that opens the
 * document hands it in; requests are identified by number.
 */
public interface IRemoteAgent
{
    /**
     * Waits until every request sent before has been answered.
     */
    void flushSync();

    ResultInfo send(int requestId, int requestOptions, IXMLSerializable request, RequestPriority priority) throws ReportSDKException;
}
