/*
 * Checks LOVRowsetProcessorHost through a recording IRemoteAgent that logs each flush and send and
 * returns one fixed ResultInfo. The host must get its agent from setRemoteAgent before any fetch.
 * The first test follows a successful fetch through to the agent, and the second shows that a
 * wrong argument is refused before the agent is touched.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A list of values fetches its rows from the report application server through the channel that
 * the host hands in.
 */
class LOVRowsetProcessorHostTest {

    /** The host's channel: it records what is sent and answers each request. */
    private static class RecordingAgent implements IRemoteAgent {
        /**
         * The calls list keeps flush and send calls in order; answer is returned by every send,
         * and request holds the last object sent.
         */
        final List<String> calls = new ArrayList<String>();
        final ResultInfo answer = new ResultInfo();
        IXMLSerializable request;

        public void flushSync() {
            calls.add("flush");
        }

        public ResultInfo send(int requestId, int requestOptions, IXMLSerializable request, RequestPriority priority) {
            calls.add("send " + requestId + " " + requestOptions + " " + priority);
            this.request = request;
            return answer;
        }
    }

    @Test
    void aFetchSendsTheRowsetDescriptionAfterTheEarlierRequests() throws Exception {
        RecordingAgent agent = new RecordingAgent();
        LOVRowsetProcessorHost host = new LOVRowsetProcessorHost();
        host.setRemoteAgent(agent);
        PropertyBag info = new PropertyBag();
        info.put("RowsetDescription", "Customer.Country");
        RowsetRequest request = new RowsetRequest();

        // The description is copied from the bag into the request, and queued work is flushed
        // before the send. The send uses request id 505, passes the options value 3 through, and
        // uses Normal priority. The agent's answer is returned unchanged.
        ResultInfo result = host.performFetchSearchResultRequest(request, 3, info);

        assertSame(agent.answer, result);
        assertEquals(List.of("flush", "send 505 3 Normal"), agent.calls);
        assertSame(request, agent.request);
        assertEquals("Customer.Country", request.getRowsetDescription());
    }

    @Test
    void aFetchWithoutItsDescriptionBagIsRefused() {
        RecordingAgent agent = new RecordingAgent();
        LOVRowsetProcessorHost host = new LOVRowsetProcessorHost();
        host.setRemoteAgent(agent);

        // A plain string, or null, where the property bag is expected throws
        // ReportSDKIllegalArgumentException. The empty call log shows that nothing was flushed or
        // sent.
        assertThrows(ReportSDKIllegalArgumentException.class,
            () -> host.performFetchRowsetRequest(new RowsetRequest(), 0, "Customer.Country"));
        assertThrows(ReportSDKIllegalArgumentException.class,
            () -> host.performFetchRowsetRequest(new RowsetRequest(), 0, null));
        assertEquals(List.of(), agent.calls);
    }
}
