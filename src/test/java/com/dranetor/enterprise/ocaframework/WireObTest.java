/*
 * Checks that a PropertyBag packed by WireOb2Packer comes back from WireOb2Unpacker, and from
 * WireOb3Unpacker, with the same values, flags and nesting. sample builds the bag and
 * assertSameBag checks each property of the copy in turn. The pack call also takes masks that
 * select which properties travel and change their flags. An empty bag packs to the empty string
 * and unpacks to an empty bag.
 */
package com.dranetor.enterprise.ocaframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.celib.properties.PropertyBag;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Property bags travel to and from the servers in the wire object form: what WireOb2Packer writes
 * must come back from the unpackers as the same values, flags and nesting.
 */
class WireObTest {

    /**
     * The values cover punctuation in text, a negative int, a flag of 0x100, a long of 2^40 that
     * exceeds int range, a double, a date, a nested bag and a nested bag added as null.
     */
    private static PropertyBag sample() {
        PropertyBag bag = new PropertyBag();
        bag.setProperty("SI_NAME", "Sales & Costs, {2024} = 100%");
        bag.setProperty("SI_ID", Integer.valueOf(-42));
        bag.setProperty("SI_INSTANCE", Boolean.TRUE, 0x100);
        bag.setProperty("SI_SIZE", Long.valueOf(1L << 40));
        bag.setProperty("SI_RATIO", Double.valueOf(0.25));
        bag.setProperty("SI_UPDATE_TS", new Date(1700000000000L));
        PropertyBag files = new PropertyBag();
        files.setProperty("SI_TOTAL", Integer.valueOf(1));
        files.setProperty("1", "report.rpt");
        bag.addPropertyBag("SI_FILES", files);
        // Added as null, this nested bag has to come back as an empty bag, as assertSameBag
        // checks.
        bag.addPropertyBag("SI_EMPTY", null);
        return bag;
    }

    private static void assertSameBag(PropertyBag expected, PropertyBag actual) {
        assertEquals("Sales & Costs, {2024} = 100%", actual.getString("SI_NAME"));
        assertEquals(-42, actual.getInt("SI_ID"));
        assertTrue(actual.getBoolean("SI_INSTANCE"));
        assertEquals(0x100, actual.getItem("SI_INSTANCE").getFlags());
        assertEquals(1L << 40, actual.getLong("SI_SIZE"));
        assertEquals(Double.valueOf(0.25), actual.get("SI_RATIO"));
        Date sent = (Date) expected.get("SI_UPDATE_TS");
        Date received = (Date) actual.get("SI_UPDATE_TS");
        // The date only has to come back within one second of what was sent, so a wire form that
        // keeps whole seconds still passes.
        assertTrue(Math.abs(sent.getTime() - received.getTime()) < 1000, sent + " came back as " + received);
        PropertyBag files = actual.getPropertyBag("SI_FILES");
        assertEquals(1, files.getInt("SI_TOTAL"));
        assertEquals("report.rpt", files.getString("1"));
        assertTrue(actual.getPropertyBag("SI_EMPTY").isEmpty());
    }

    @Test
    void aPackedBagUnpacksToTheSameValues() {
        PropertyBag bag = sample();
        // The packed text starts with the version prefix "2:", which the version-three test swaps
        // out.
        String wire = new WireOb2Packer().pack(bag, 0, 0, true);
        assertTrue(wire.startsWith("2:"), wire);

        WireOb2Unpacker unpacker = new WireOb2Unpacker();
        unpacker.initialize(wire);
        PropertyBag copy = new PropertyBag();
        copy.unpack(unpacker);
        assertSameBag(bag, copy);
    }

    @Test
    void versionThreeReadsAsVersionTwo() {
        PropertyBag bag = sample();
        // Drops the first two characters ("2:") and puts "3:" in their place, so WireOb3Unpacker
        // has to read a version-two body unchanged.
        String wire = "3:" + new WireOb2Packer().pack(bag, 0, 0, true).substring(2);

        WireOb3Unpacker unpacker = new WireOb3Unpacker();
        unpacker.initialize(wire);
        PropertyBag copy = new PropertyBag();
        copy.unpack(unpacker);
        assertSameBag(bag, copy);
    }

    @Test
    void theMasksChooseThePropertiesAndChangeTheirFlags() {
        PropertyBag bag = new PropertyBag();
        bag.setProperty("SI_KIND", "CrystalReport", 0x300);
        bag.setProperty("SI_PASSWORD", "secret", 0x400);
        // The expected results fit 0x400 excluding every property carrying that flag, and 0x100
        // being cleared and 0x1000 set on the rest: 0x300 becomes 0x200 plus 0x1000, that is
        // 0x1200.
        String wire = new WireOb2Packer().pack(bag, 0, 0x400, true, 0x100, 0x1000);

        WireOb2Unpacker unpacker = new WireOb2Unpacker();
        unpacker.initialize(wire);
        PropertyBag copy = new PropertyBag();
        copy.unpack(unpacker);
        assertEquals("CrystalReport", copy.getString("SI_KIND"));
        assertEquals(0x1200, copy.getItem("SI_KIND").getFlags());
        // SI_PASSWORD carries flag 0x400, so it is left out of the wire form and absent from the
        // copy.
        assertEquals(null, copy.getItem("SI_PASSWORD"));
    }

    @Test
    void anEmptyBagPacksToNothing() {
        // Packing an empty bag gives the empty string, and unpacking that string yields an empty
        // bag rather than an error.
        assertEquals("", new WireOb2Packer().pack(new PropertyBag(), 0, 0, true));
        WireOb2Unpacker unpacker = new WireOb2Unpacker();
        unpacker.initialize("");
        PropertyBag copy = new PropertyBag();
        copy.unpack(unpacker);
        assertTrue(copy.isEmpty());
    }
}
