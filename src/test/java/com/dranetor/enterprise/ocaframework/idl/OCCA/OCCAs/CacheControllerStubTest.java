/*
 * CacheServant records only LoadCacheRightString calls, in loaded. BeginBatch returns 7 and
 * CommitBatch always throws SecAbuseException. The test calls it through the reference from _this,
 * checking an argument passed in, a result passed back and an exception carried back to the
 * caller.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A cache controller servant of this process, reached through the reference its skeleton hands
 * out (_this), as a client of the security service does.
 */
class CacheControllerStubTest {

    private static final class CacheServant extends CacheControllerPOA {
        final List<String> loaded = new ArrayList<String>();

        public void AdmLoadCacheRightBool(int rightId, String objectId, String userId, String value) {
        }

        public void AdmLoadCacheRightDWord(int rightId, String objectId, String userId, String value) {
        }

        public void AdmLoadCacheRightString(int rightId, String objectId, String userId, String value) {
        }

        public void LoadCacheRightBool(int rightId, String objectId, String value) {
        }

        public void LoadCacheRightDWord(int rightId, String objectId, String value) {
        }

        public void LoadCacheRightString(int rightId, String objectId, String value) {
            // Each call is recorded as right id, object id and value joined by spaces: (3,
            // "AXfCuu", "Sales") gives "3 AXfCuu Sales".
            loaded.add(rightId + " " + objectId + " " + value);
        }

        public int BeginBatch() {
            return 7;
        }

        public int CommitBatch() throws SecAbuseException {
            // Throwing here checks that SecAbuseException crosses the stub to the caller.
            throw new SecAbuseException();
        }

        public int RollbackBatch() {
            return 0;
        }

        public void free() {
        }
    }

    @Test
    void theSkeletonsReferenceReachesTheServant() {
        CacheServant servant = new CacheServant();
        CacheController controller = servant._this();

        controller.LoadCacheRightString(3, "AXfCuu", "Sales");
        assertEquals(List.of("3 AXfCuu Sales"), servant.loaded);
        assertEquals(7, controller.BeginBatch());
        // The exception from the servant has to surface at the caller as SecAbuseException.
        assertThrows(SecAbuseException.class, controller::CommitBatch);
    }
}
