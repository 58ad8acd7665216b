/*
 * Builds a managed session service whose CMS side is a dynamic proxy for SessionExOperations, then
 * drives LogonTokenMgr against it. The proxy answers GetLogonTokenEx by joining its first three
 * arguments with colons into the StringHolder. It answers ReleaseTokenEx by recording the token,
 * or by throwing oca_abuse for the token unknown. ServiceMgr reaches the proxy through a stub
 * helper whose narrow returns it. The tests show that created tokens gain a cmsA@ prefix and that
 * release strips that prefix before calling the CMS. They also show that CMS errors come back as
 * SDKServerException and that the form of the session URI decides which operations are allowed.
 */
package com.dranetor.sdk.occa.security.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgr;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_union;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKServerException;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Logon tokens of a session: created and released by the CMS's session object, reached through the
 * session proxy and the service manager's managed service. The CMS is played by an object of this
 * test.
 */
class LogonTokenMgrTest {

    /**
     * Holds the tokens passed to ReleaseTokenEx in call order; JUnit's default per-method
     * lifecycle creates a fresh list for each test.
     */
    private final List<String> released = new ArrayList<>();

    private IManagedService session(String uri) {
        // Whatever the method, every call on the proxy returns Integer 0; only the two token
        // methods also have side effects.
        SessionExOperations cms = (SessionExOperations) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { SessionExOperations.class }, (proxy, method, args) -> {
                    // args[3] is the out holder, and the result is built from the first three
                    // arguments, so desk-7, 60 and 3 come back from the CMS as desk-7:60:3.
                    if (method.getName().equals("GetLogonTokenEx")) {
                        ((StringHolder) args[3]).value = args[0] + ":" + args[1] + ":" + args[2];
                    } else if (method.getName().equals("ReleaseTokenEx")) {
                        // Error code 10510 and the text no such token are exactly what the second
                        // test expects to find in the SDKServerException.
                        if (args[0].equals("unknown"))
                            throw new oca_abuse(10510, new message_union[0], "no such token", null);
                        released.add((String) args[0]);
                    }
                    return Integer.valueOf(0);
                });
        // cmsA@default is passed as the session's default token, and getDefaultToken returns it
        // unchanged in the first test.
        return new ServiceMgr().getManagedService("session", "Session", new ServerSpec("cmsA.CentralManagementServer", "cms", "cmsA"),
                uri, "cmsA@default", () -> new IManagedService.IStubHelper() {
                    public com.dranetor.thirdparty.org.omg.CORBA.Object getService(String type, ServerSpec svr, String userURI, String logonToken) {
                        return null;
                    }

                    // narrow ignores the object it is given and always returns the proxy.
                    public Object narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj) {
                        return cms;
                    }

                    public void release(Object obj) {
                    }
                });
    }

    @Test
    void aTokenNamesItsCmsAndIsReleasedWithoutIt() throws SDKException {
        LogonTokenMgr tokens = new LogonTokenMgr(session("osca:iiop://cmsA/SI_SESSIONID=17"));

        // The CMS returns desk-7:60:3, and the manager prefixes cmsA@ to give cmsA@desk-7:60:3.
        String token = tokens.createLogonToken("desk-7", 60, 3);
        assertEquals("cmsA@desk-7:60:3", token);
        // The WCA token is the same token with ONEOFF appended.
        assertEquals("cmsA@desk-7:60:3ONEOFF", tokens.createWCAToken("desk-7", 60, 3));
        // Release strips the cmsA@ prefix again, so the CMS receives desk-7:60:3, as the released
        // list shows.
        tokens.releaseToken(token);
        assertEquals(List.of("desk-7:60:3"), released);
        assertEquals("cmsA@default", tokens.getDefaultToken());
    }

    @Test
    void theCmsErrorsAndTheSessionStyleDecideWhatIsAllowed() throws SDKException {
        LogonTokenMgr tokens = new LogonTokenMgr(session("osca:iiop://cmsA/SI_SESSIONID=17"));
        assertThrows(SDKException.InvalidArg.class, () -> tokens.createLogonToken(null, 60, 3));
        // cmsA@unknown reaches the CMS as unknown, and the oca_abuse it throws comes back carrying
        // the CMS's code and a detail message that places the text between newlines after
        // Details:.
        SDKServerException refused = assertThrows(SDKServerException.class, () -> tokens.releaseToken("cmsA@unknown"));
        assertEquals(10510, refused.getErrorCode());
        assertEquals("\nDetails: no such token\n", refused.getDetailMessage());
        assertThrows(SDKException.OperationNotAvailableInThisEnterpriseVersion.class, () -> tokens.createSessionToken(10));

        LogonTokenMgr newStyle = new LogonTokenMgr(session("cmsA/SI_SESSIONID=17"));
        assertThrows(SDKException.NotImplemented.class, () -> newStyle.createLogonToken("desk-7", 60, 3));
        assertThrows(SDKException.NotImplemented.class, () -> newStyle.releaseToken("cmsA@x"));
        assertThrows(SDKException.InvalidArg.class, () -> newStyle.createSessionToken(10));
    }

    @Test
    void theSessionVersionIsWrittenAsAWord() {
        // toString gives a capitalised word, not the constant name.
        assertEquals(List.of("New", "Old"), List.of(SessionVersion.NEW.toString(), SessionVersion.OLD.toString()));
    }
}
