/*
 * Bindings is a binding iterator servant over a list of bindings: next_n hands out up to the
 * requested number from the front and removes them, and destroy drops the rest. The test calls it
 * through the reference from _this, then checks the first two bindings handed out and that destroy
 * empties the servant's list.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A binding iterator servant of this process, reached through the reference its skeleton hands
 * out (_this), as a naming context's list hands it to a client.
 */
class BindingIteratorStubTest {

    private static final class Bindings extends BindingIteratorPOA {
        final List<Binding> left = new ArrayList<Binding>();

        public boolean next_one(BindingHolder b) {
            return false;
        }

        public boolean next_n(int how_many, BindingListHolder bl) {
            // subList is a view, so clearing it below also removes those bindings from left;
            // Math.min keeps an oversized request in range, e.g. asking for 5 with 3 left takes 3.
            List<Binding> taken = left.subList(0, Math.min(how_many, left.size()));
            bl.value = taken.toArray(new Binding[0]);
            taken.clear();
            // Returns false once the list is exhausted, since nothing is then copied into
            // bl.value.
            return bl.value.length > 0;
        }

        public void destroy() {
            left.clear();
        }
    }

    @Test
    void theSkeletonsReferenceHandsOutTheServantsBindings() {
        Bindings servant = new Bindings();
        servant.left.addAll(Arrays.asList(
                new Binding(new NameComponent[] { new NameComponent("Sales", "report") }, BindingType.nobject),
                new Binding(new NameComponent[] { new NameComponent("Archive", "") }, BindingType.ncontext),
                new Binding(new NameComponent[] { new NameComponent("Stock", "report") }, BindingType.nobject)));
        // Calls on this reference reach the same servant, so their effect on left can be checked
        // directly.
        BindingIterator iterator = servant._this();

        BindingListHolder list = new BindingListHolder();
        assertTrue(iterator.next_n(2, list));
        assertEquals(2, list.value.length);
        assertEquals("Sales", list.value[0].binding_name[0].id);
        assertEquals(BindingType.ncontext, list.value[1].binding_type);
        iterator.destroy();
        // destroy went through the reference and removed the one binding that next_n left behind.
        assertEquals(List.of(), servant.left);
    }
}
