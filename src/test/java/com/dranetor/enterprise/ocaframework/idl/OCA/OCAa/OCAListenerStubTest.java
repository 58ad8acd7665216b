/*
 * ListenerServant records each call it receives as a string in heard. The test calls it through
 * the reference from _this and checks both what was recorded and in what order.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage.EventStruct;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A listener servant of this process, reached through the reference its skeleton hands out
 * (_this), as a server that reports to it does.
 */
class OCAListenerStubTest {

    private static final class ListenerServant extends OCAListenerPOA {
        final List<String> heard = new ArrayList<String>();

        public void connectionTerminated(abort_reason reason) {
            // value() gives the int behind the enum, so abort_reason.from_int(2) is recorded as
            // "terminated 2".
            heard.add("terminated " + reason.value());
        }

        public void event(EventStruct evt) {
            heard.add("event");
        }

        public void free() {
        }
    }

    @Test
    void theSkeletonsReferenceReachesTheServant() {
        ListenerServant servant = new ListenerServant();
        OCAListener listener = servant._this();

        listener.event(new EventStruct());
        listener.connectionTerminated(abort_reason.from_int(2));
        // The order in heard follows the call order: event first, then the termination.
        assertEquals(List.of("event", "terminated 2"), servant.heard);
    }
}
