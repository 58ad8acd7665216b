/*
 * Exercises ServerHelper.invokeServer, which runs a function on the server object behind a
 * reference and records the server's state in the given property bag. Passing CORBA failures
 * (NO_RESPONSE, TRANSIENT) are retried, and the tests expect three attempts in all. A server that
 * cannot be reached, or whose retries run out, has SERVER_VALID set to INVALID_FAILED and the
 * exception rethrown. A user exception such as oca_abuse is thrown after a single call and leaves
 * the bag unmarked, as does a call that succeeds after retries.
 */
package com.dranetor.enterprise.ocaframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_union;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.CompletionStatus;
import com.dranetor.thirdparty.org.omg.CORBA.NO_RESPONSE;
import com.dranetor.thirdparty.org.omg.CORBA.TRANSIENT;
import com.dranetor.thirdparty.org.omg.CORBA.UserException;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/**
 * A call on a server: retried while the server may come back, and the server marked failed when
 * it is down or the retries run out. The servers are not here, so their references do not answer.
 */
class ServerHelperTest {

    /**
     * Each call builds a new bag naming the server by APS and server name, so a failure mark set
     * in one test cannot leak into another.
     */
    private static FrameworkPropertyBag server() {
        FrameworkPropertyBag bag = new FrameworkPropertyBag();
        bag.setProperty(AbstractServerHandler.APS_NAME, "cmsA");
        bag.setProperty(AbstractServerHandler.SERVER_NAME, "cmsA.InputFileRepository");
        return bag;
    }

    @Test
    void aServerThatIsNotThereIsMarkedFailed() {
        FrameworkPropertyBag bag = server();
        // The reference reaches no running server, so the call fails with TRANSIENT; the exception
        // reaches the caller and the bag is marked failed.
        assertThrows(TRANSIENT.class, () -> ServerHelper.invokeServer(bag, "IOR:000000000000001b49444c3a", "cmsA/17",
                object -> AuditHelper.narrow(object).versionInfo()));
        assertEquals(AbstractServerHandler.INVALID_FAILED, bag.get(AbstractServerHandler.SERVER_VALID));
    }

    @Test
    void passingFailuresAreRetriedAndUserErrorsAreNot() throws UserException {
        FrameworkPropertyBag bag = server();
        AtomicInteger calls = new AtomicInteger();
        assertEquals("done", ServerHelper.invokeServer(bag, "IOR:x", "cmsA/17", object -> {
            // The first two calls throw NO_RESPONSE and the third returns "done", so invokeServer
            // has to retry twice and then hand back the function's result.
            if (calls.incrementAndGet() < 3)
                throw new NO_RESPONSE("slow", 0, CompletionStatus.COMPLETED_MAYBE);
            return "done";
        }));
        assertEquals(3, calls.get());
        // Success after retries leaves SERVER_VALID unset rather than marking the server.
        assertNull(bag.get(AbstractServerHandler.SERVER_VALID));

        calls.set(0);
        // Every attempt throws TRANSIENT; the count of 3 checked next fixes the limit at three
        // attempts before the exception escapes and the server is marked failed.
        assertThrows(TRANSIENT.class, () -> ServerHelper.invokeServer(bag, "IOR:x", "cmsA/17", object -> {
            calls.incrementAndGet();
            throw new TRANSIENT("busy");
        }));
        assertEquals(3, calls.get());
        assertEquals(AbstractServerHandler.INVALID_FAILED, bag.get(AbstractServerHandler.SERVER_VALID));

        // A fresh bag, because bag now holds INVALID_FAILED and the null check at the end would
        // otherwise fail.
        FrameworkPropertyBag other = server();
        calls.set(0);
        // oca_abuse is a user exception: one call, no retry, and the server stays unmarked.
        assertThrows(oca_abuse.class, () -> ServerHelper.invokeServer(other, "IOR:x", "cmsA/17", object -> {
            calls.incrementAndGet();
            throw new oca_abuse(10510, new message_union[0], "refused", null);
        }));
        assertEquals(1, calls.get());
        assertNull(other.get(AbstractServerHandler.SERVER_VALID));
    }
}
