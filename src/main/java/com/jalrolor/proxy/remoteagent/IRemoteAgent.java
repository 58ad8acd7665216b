package com.jalrolor.proxy.remoteagent;

import com.jalrolor.xml.serialization.IXMLSerializable;

/**
 * The channel from a client document to the report server. The host that opens the document
 * hands it in; requests are identified by number.
 */
public interface IRemoteAgent {

    /**
     * Waits until every request sent before has been answered.
     */
    void flushSync();

    ResultInfo send(int requestId, int requestOptions, IXMLSerializable request, RequestPriority priority);
}
