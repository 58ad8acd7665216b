package com.dranetor.sdk.framework.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Logging on to a CMS through the session manager: it publishes the platform settings when it is
 * created, checks the CMS name and the token's form, and asks the logon service of the CMS that
 * the token names. No CMS runs here, so that service is not found.
 */
class SessionMgrTest {

    @Test
    void theSessionManagerPublishesThePlatformSettings() throws SDKException {
        CrystalEnterprise.getSessionMgr();

        String home = System.getProperty("bobj.enterprise.home");
        assertNotNull(home);
        assertNotNull(System.getProperty("crystal.enterprise.javasdk.platform"));
        assertEquals(new File(home, System.getProperty("crystal.enterprise.javasdk.platform")).getPath(), System.getProperty("bobj.home"));
        assertEquals("sh", System.getProperty("crystal.unix.bshell"));
    }

    @Test
    void aLogonIsCheckedAndSentToTheCmsItNames() throws SDKException {
        SessionMgr sessions = (SessionMgr) CrystalEnterprise.getSessionMgr();

        assertThrows(SDKException.InvalidCMSSyntax.class, () -> sessions.logon("Administrator", "secret", "  ", "secEnterprise"));
        assertThrows(SDKException.InvalidArg.class, () -> sessions.logonWithToken("no-cms-in-this-token"));
        assertThrows(SDKException.InvalidArg.class, () -> sessions.logonWithToken("@xyz"));
        assertThrows(SDKException.InvalidLogonToken.class, () -> sessions.logonWithToken(""));
        assertThrows(SDKException.InvalidLogonToken.class, () -> sessions.logonWithTokenEx("no-cms-in-this-token", null));

        SDKException notFound = assertThrows(SDKException.ServiceNotFound.class, () -> sessions.logonWithToken("cmsA@xyz@1"));
        assertEquals("The service Logon@cmsA was not found.", notFound.getMessage());
        notFound = assertThrows(SDKException.ServiceNotFound.class, () -> sessions.logon("Administrator", "secret", "cmsB:6400", "secEnterprise"));
        assertEquals("The service Logon@cmsB:6400 was not found.", notFound.getMessage());
    }
}
