/*
 * SecurityServant fills StringHolder out parameters with fixed values. The test calls it through
 * the reference from _this and checks that the holders on the caller's side receive those values.
 * The methods returning other security objects return null, and the test does not use them.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

import org.junit.jupiter.api.Test;

/**
 * A client security servant of this process, reached through the reference its skeleton hands
 * out (_this), as a logon hands it to the client.
 */
class ClientSecurityStubTest {

    private static final class SecurityServant extends ClientSecurityPOA {
        public void GetLogonToken(StringHolder token) {
            // The servant sets the holder's value, and the call hands it back in the caller's
            // holder.
            token.value = "cms01@7,3";
        }

        public void GetUserInfo(StringHolder userName, StringHolder userId, StringHolder groups, StringHolder alias) {
            userName.value = "clerk";
            userId.value = "4105";
            groups.value = "Everyone;Sales";
            alias.value = "secEnterprise:clerk";
        }

        public void GetV7LogonToken(StringHolder token) {
        }

        public CacheController getICacheController() {
            return null;
        }

        public GetRights getIGetRights() {
            return null;
        }

        public SetRights getISetRights() {
            return null;
        }

        public void free() {
        }
    }

    @Test
    void theSkeletonsReferenceReachesTheServant() {
        ClientSecurity security = new SecurityServant()._this();

        StringHolder token = new StringHolder();
        security.GetLogonToken(token);
        assertEquals("cms01@7,3", token.value);
        // One fresh holder for each of the four out parameters of GetUserInfo.
        StringHolder name = new StringHolder(), id = new StringHolder(), groups = new StringHolder(), alias = new StringHolder();
        security.GetUserInfo(name, id, groups, alias);
        // Joining the four values with spaces checks every out parameter, in order (name, id,
        // groups, alias), in one assertion.
        assertEquals("clerk 4105 Everyone;Sales secEnterprise:clerk", name.value + " " + id.value + " " + groups.value + " " + alias.value);
    }
}
