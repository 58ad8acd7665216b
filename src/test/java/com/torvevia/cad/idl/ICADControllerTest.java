/*
 * Exercises a CORBA servant of the CAD controller in two ways. The first goes through the object
 * reference from _this(), whose calls reach the servant. The second hands _invoke a request stream
 * marshaled by hand, with a ResponseHandler that keeps the reply stream so the test can read it
 * back. The servant records the arguments of its last calls for the assertions.
 */
package com.torvevia.cad.idl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;

import org.junit.jupiter.api.Test;

/**
 * Calls to the CAD controller, through its client proxy and through its skeleton's dispatch.
 */
class ICADControllerTest {

    /**
     * A controller that answers one state for each server asked about.
     */
    private static final class Controller extends ICADControllerPOA {

        /**
         * The server names from the last QueryServerStates call; null until that call.
         */
        String[] asked;

        /**
         * The code from the last Notify call.
         */
        int notified;

        public void Notify(int code) {
            notified = code;
        }

        public void QueryServerStates(String[] servers, CADServerStatesHolder res) {
            asked = servers;
            // Fills the out holder with one default state per name asked about, so the reply
            // length equals the request length: three names give three states.
            res.value = new CADServerState[servers.length];
            for (int i = 0; i < servers.length; i++) {
                res.value[i] = new CADServerState();
            }
        }
    }

    /**
     * Creates a new output stream for each reply and keeps it so the test can turn it into an
     * input stream. Exception replies go to the same kind of stream.
     */
    private static final class Replies implements ResponseHandler {

        OutputStream reply;

        public OutputStream createReply() {
            reply = new com.dranetor.thirdparty.com.ooc.CORBA.OutputStream();
            return reply;
        }

        public OutputStream createExceptionReply() {
            return createReply();
        }
    }

    @Test
    void proxyCallReachesTheServant() {
        Controller servant = new Controller();
        // _this gives an object reference rather than the servant itself, and calls made on it are
        // dispatched to the servant.
        ICADController proxy = servant._this();
        CADServerStatesHolder states = new CADServerStatesHolder();

        assertNotSame(servant, proxy);
        proxy.QueryServerStates(new String[] { "cms", "fileserver" }, states);
        proxy.Notify(7);

        assertArrayEquals(new String[] { "cms", "fileserver" }, servant.asked);
        assertEquals(2, states.value.length);
        assertEquals(7, servant.notified);
    }

    @Test
    void skeletonDispatchesMarshaledRequests() {
        Controller servant = new Controller();
        com.dranetor.thirdparty.com.ooc.CORBA.OutputStream request = new com.dranetor.thirdparty.com.ooc.CORBA.OutputStream();
        // The request body holds only the in parameter, the name sequence. The out parameter is
        // not marshaled into a CORBA request.
        SeqNamesHelper.write(request, new String[] { "a", "b", "c" });
        Replies replies = new Replies();

        servant._invoke("QueryServerStates", request.create_input_stream(), replies);
        // The cast is needed because the handler's type is the portable OutputStream, which has no
        // create_input_stream.
        InputStream reply = ((com.dranetor.thirdparty.com.ooc.CORBA.OutputStream) replies.reply).create_input_stream();

        assertEquals(3, CADServerStatesHelper.read(reply).length);
        // An operation name the skeleton does not know raises BAD_OPERATION.
        assertThrows(BAD_OPERATION.class, () -> servant._invoke("Shutdown", request.create_input_stream(), replies));
    }
}
