/*
 * Each test activates a servant that reports file store ids and writes its reference to an ORB
 * output stream. The reference is then read back through the matching OSCAfs holder:
 * FileStoreExHolder, FileStoreEx2Holder or FileStoreEx3Holder. Comparing string forms shows that
 * the reference read back stands for the same file store.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAfs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

import org.junit.jupiter.api.Test;

/**
 * A file store reference of OSCAfs read back from a stream, as an out parameter carries it.
 */
class FileStoreExHolderTest {

    @Test
    void aReadReferenceStandsForTheSameFileStore() {
        ORB orb = ORB.init();
        com.dranetor.thirdparty.org.omg.CORBA.Object store = orb.activate(new Servant() {
            public String[] _all_interfaces(POA poa, byte[] objectId) {
                return new String[] { FileStoreExHelper.id() };
            }
        });
        OutputStream out = orb.create_output_stream();
        // The reference is written to the stream, and create_input_stream later reads back what
        // was written.
        out.write_Object(store);

        FileStoreExHolder holder = new FileStoreExHolder();
        // _read fills holder.value with a reference of the holder's type, as an out parameter
        // would arrive.
        holder._read(out.create_input_stream());

        assertEquals(orb.object_to_string(store), orb.object_to_string(holder.value));
    }

    @Test
    void aReadEx2ReferenceStandsForTheSameFileStore() {
        ORB orb = ORB.init();
        com.dranetor.thirdparty.org.omg.CORBA.Object store = orb.activate(new Servant() {
            public String[] _all_interfaces(POA poa, byte[] objectId) {
                // The Ex2 servant reports both the Ex2 and the base FileStoreEx ids.
                return new String[] { FileStoreEx2Helper.id(), FileStoreExHelper.id() };
            }
        });
        OutputStream out = orb.create_output_stream();
        out.write_Object(store);

        FileStoreEx2Holder holder = new FileStoreEx2Holder();
        holder._read(out.create_input_stream());

        assertEquals(orb.object_to_string(store), orb.object_to_string(holder.value));
    }

    @Test
    void aReadEx3ReferenceStandsForTheSameFileStore() {
        ORB orb = ORB.init();
        com.dranetor.thirdparty.org.omg.CORBA.Object store = orb.activate(new Servant() {
            public String[] _all_interfaces(POA poa, byte[] objectId) {
                // The Ex3 servant reports the Ex3 and Ex2 ids, but not the base FileStoreEx id.
                return new String[] { FileStoreEx3Helper.id(), FileStoreEx2Helper.id() };
            }
        });
        OutputStream out = orb.create_output_stream();
        out.write_Object(store);

        FileStoreEx3Holder holder = new FileStoreEx3Holder();
        holder._read(out.create_input_stream());

        // Matching string forms show the Ex3 reference read back denotes the activated servant.
        assertEquals(orb.object_to_string(store), orb.object_to_string(holder.value));
    }
}
