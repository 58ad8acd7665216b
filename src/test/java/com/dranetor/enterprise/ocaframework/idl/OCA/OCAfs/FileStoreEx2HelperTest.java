/*
 * Activates a servant that reports file store ids and narrows a reference to it with
 * FileStoreEx2Helper, or with FileStoreEx3Helper. Comparing string forms shows the narrowed
 * reference stands for the same file store.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

import org.junit.jupiter.api.Test;

/**
 * A reference to a file store that supports FileStoreEx2 or FileStoreEx3, narrowed as a client of
 * the file repository does.
 */
class FileStoreEx2HelperTest {

    @Test
    void aReferenceThatSupportsTheInterfaceNarrowsToTheSameFileStore() {
        ORB orb = ORB.init();
        com.dranetor.thirdparty.org.omg.CORBA.Object store = orb.activate(new Servant() {
            public String[] _all_interfaces(POA poa, byte[] objectId) {
                // Only the Ex2 id is reported, enough for FileStoreEx2Helper.narrow to accept it.
                return new String[] { FileStoreEx2Helper.id() };
            }
        });

        assertEquals(orb.object_to_string(store), orb.object_to_string(FileStoreEx2Helper.narrow(store)));
    }

    @Test
    void aReferenceThatSupportsEx3NarrowsToTheSameFileStore() {
        ORB orb = ORB.init();
        com.dranetor.thirdparty.org.omg.CORBA.Object store = orb.activate(new Servant() {
            public String[] _all_interfaces(POA poa, byte[] objectId) {
                // Reports the Ex3 id together with the Ex2 id, so the Ex3 helper accepts the
                // reference.
                return new String[] { FileStoreEx3Helper.id(), FileStoreEx2Helper.id() };
            }
        });

        // The string forms match when the narrowed reference still denotes the activated servant.
        assertEquals(orb.object_to_string(store), orb.object_to_string(FileStoreEx3Helper.narrow(store)));
    }
}
