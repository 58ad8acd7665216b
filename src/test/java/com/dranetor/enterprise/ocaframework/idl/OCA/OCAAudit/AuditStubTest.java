/*
 * AuditServant answers with fixed values, and throws oca_abuse from getVersion. The test activates
 * it, turns the reference into a string and back, and narrows it with AuditHelper. It then checks
 * that plain results, an out holder filled by the servant, and the fields of a thrown oca_abuse
 * all reach the caller through the stub.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.enterprise.ocaframework.idl.OCA.message_union;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;

import org.junit.jupiter.api.Test;

/**
 * Calls an audit servant of this process through the generated stub, as a client of the audit
 * service does.
 */
class AuditStubTest {

    private static final class AuditServant extends AuditPOA {
        public String versionInfo() {
            return "Audit 3.0";
        }

        public String getVersion() throws oca_abuse {
            throw new oca_abuse(42, new message_union[0], "version withheld", null);
        }

        public float getSchema() {
            return 3.5f;
        }

        public AuditeeInfo getAuditeeInfo() {
            return new AuditeeInfo();
        }

        public void getData(int pieceSize, boolean coalesc, AuditItemSeqHolder data) {
            // The out array has pieceSize entries, all null, so only its length is checked: 3
            // asked, 3 returned.
            data.value = new AuditItem[pieceSize];
        }

        public void clearData(EventId id) {
        }

        public void updateTimeStamp(long timestamp) {
        }

        public void free() {
        }
    }

    @Test
    void aStubReachesTheServantAndCarriesItsAbuseBack() throws oca_abuse {
        ORB orb = ORB.init();
        // The round trip through a string gives a reference of the kind a client receives, which
        // AuditHelper.narrow turns into an Audit stub.
        Audit audit = AuditHelper.narrow(orb.string_to_object(orb.object_to_string(orb.activate(new AuditServant()))));

        assertEquals("Audit 3.0", audit.versionInfo());
        assertEquals(3.5f, audit.getSchema());
        AuditItemSeqHolder holder = new AuditItemSeqHolder();
        audit.getData(3, false, holder);
        assertEquals(3, holder.value.length);

        // The exception thrown in the servant arrives at the caller with errCode 42 and its
        // details unchanged.
        oca_abuse abuse = assertThrows(oca_abuse.class, audit::getVersion);
        assertEquals(42, abuse.errCode);
        assertEquals("version withheld", abuse.details);
    }
}
