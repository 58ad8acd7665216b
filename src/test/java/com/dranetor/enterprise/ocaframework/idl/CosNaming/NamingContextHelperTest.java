/*
 * Activates a servant whose _all_interfaces lists naming context repository ids, then narrows or
 * reads a reference to it as a typed NamingContext or NamingContextExt. Each test compares string
 * forms of the references to show that the typed result stands for the same object.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

import org.junit.jupiter.api.Test;

/**
 * A reference to a naming context, such as one that a resolve hands back, narrowed as a client of
 * the naming service does.
 */
class NamingContextHelperTest {

    @Test
    void aReferenceThatSupportsTheInterfaceNarrowsToTheSameContext() {
        ORB orb = ORB.init();
        com.dranetor.thirdparty.org.omg.CORBA.Object context = orb.activate(new Servant() {
            // The reported id is what lets NamingContextHelper.narrow accept the reference.
            public String[] _all_interfaces(POA poa, byte[] objectId) {
                return new String[] { NamingContextHelper.id() };
            }
        });

        // String forms are compared so the check is about the object referred to, not Java
        // equality of the two references.
        assertEquals(orb.object_to_string(context), orb.object_to_string(NamingContextHelper.narrow(context)));
    }

    @Test
    void anExtendedContextReadFromAStreamStandsForTheSameContext() {
        ORB orb = ORB.init();
        com.dranetor.thirdparty.org.omg.CORBA.Object context = orb.activate(new Servant() {
            public String[] _all_interfaces(POA poa, byte[] objectId) {
                // The extended context reports both its own id and the plain NamingContext id.
                return new String[] { NamingContextExtHelper.id(), NamingContextHelper.id() };
            }
        });
        OutputStream out = orb.create_output_stream();
        out.write_Object(context);

        NamingContextExtHolder holder = new NamingContextExtHolder();
        // The holder reads the reference back from what was written to the stream, as an out
        // parameter would carry it.
        holder._read(out.create_input_stream());

        assertEquals(orb.object_to_string(context), orb.object_to_string(holder.value));
    }
}
