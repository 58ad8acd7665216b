/*
 * service activates a servant that reports exactly the interface ids it is given.
 * AdministratorServant holds two such references: cache reports only the OCAServiceAdmin id, while
 * jobs also reports OCAServiceAdminEx. The test calls the administrator through the reference from
 * _this. It compares the string forms of the admins handed back with those of the servant's
 * references, to show they stand for the same objects.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

import org.junit.jupiter.api.Test;

/**
 * A server's administrator servant of this process, reached through the reference its skeleton
 * hands out (_this), and the service admin references it hands back.
 */
class OCAAdministratorStubTest {

    /**
     * Activates a servant through ORB.init() whose _all_interfaces returns ids as given, which is
     * what a helper's narrow checks the reference against.
     */
    private static com.dranetor.thirdparty.org.omg.CORBA.Object service(final String... ids) {
        return ORB.init().activate(new Servant() {
            public String[] _all_interfaces(POA poa, byte[] objectId) {
                return ids;
            }
        });
    }

    private static final class AdministratorServant extends OCAAdministratorPOA {
        final com.dranetor.thirdparty.org.omg.CORBA.Object cache = service(OCAServiceAdminHelper.id());
        /**
         * jobs reports the Ex id and the base id, so it can be narrowed both as OCAServiceAdminEx
         * in getServiceAdmin and as OCAServiceAdmin in getServicesAdmin.
         */
        final com.dranetor.thirdparty.org.omg.CORBA.Object jobs = service(OCAServiceAdminExHelper.id(), OCAServiceAdminHelper.id());

        public OCAServiceAdmin getServiceAdmin(String ocaInstId) {
            // The jobs admin comes back whatever ocaInstId is; since an OCAServiceAdminEx is
            // returned where OCAServiceAdmin is declared, the Ex type must be a subtype of it.
            return OCAServiceAdminExHelper.narrow(jobs);
        }

        public String[] getServices() {
            return new String[] { "cache", "jobs" };
        }

        public OCAServiceAdmin[] getServicesAdmin() {
            return new OCAServiceAdmin[] { OCAServiceAdminHelper.narrow(cache), OCAServiceAdminHelper.narrow(jobs) };
        }

        public String getVersion() {
            return "12.1";
        }

        public String versionInfo() {
            return "12.1.0.882";
        }

        public void free() {
        }
    }

    @Test
    void theSkeletonsReferenceHandsBackTheServicesAdmins() throws oca_abuse {
        ORB orb = ORB.init();
        AdministratorServant servant = new AdministratorServant();
        OCAAdministrator administrator = servant._this();

        assertArrayEquals(new String[] { "cache", "jobs" }, administrator.getServices());
        // The string forms show that the admin coming back through the stub is the jobs reference,
        // not merely an equal Java instance.
        assertEquals(orb.object_to_string(servant.jobs), orb.object_to_string(administrator.getServiceAdmin("jobs")));
        OCAServiceAdmin[] admins = administrator.getServicesAdmin();
        // Narrowing cache needs only the base id it reports.
        assertEquals(orb.object_to_string(servant.cache), orb.object_to_string(admins[0]));
        assertEquals("12.1", administrator.getVersion());
    }
}
