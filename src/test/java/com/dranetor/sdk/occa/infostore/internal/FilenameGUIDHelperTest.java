/*
 * Exercises FilenameGUIDHelper's static helpers on plain strings, with no shared state. The marker
 * has the form "-guid[...]" and is placed before the last extension, or at the end when there is
 * none. getGUID, removeGUID and replaceGUID all read back only the marker that appendGUID or
 * replaceGUID wrote.
 */
package com.dranetor.sdk.occa.infostore.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Destination files are made unique by a GUID between the name and the extension; a name that
 * already holds such a marker is escaped so that only the appended GUID is read back.
 */
class FilenameGUIDHelperTest {

    @Test
    void anAppendedGuidIsReadBackAndRemoved() {
        // The marker goes before ".rpt". getGUID returns the text inside the brackets, and
        // removeGUID restores the name exactly.
        String named = FilenameGUIDHelper.appendGUID("Sales.rpt", "0A1B-2C3D");
        assertEquals("Sales-guid[0A1B-2C3D].rpt", named);
        assertEquals("0A1B-2C3D", FilenameGUIDHelper.getGUID(named));
        assertEquals("Sales.rpt", FilenameGUIDHelper.removeGUID(named));

        assertEquals("Sales-guid[FF].rpt", FilenameGUIDHelper.replaceGUID(named, "FF"));
        // replaceGUID on a name that has no marker appends one; getGUID on such a name returns
        // null.
        assertEquals("notes-guid[FF]", FilenameGUIDHelper.replaceGUID("notes", "FF"));
        assertNull(FilenameGUIDHelper.getGUID("Sales.rpt"));

        // A name that begins with a dot has no extension here, so the marker follows ".cfg" rather
        // than coming before it.
        String dotted = FilenameGUIDHelper.appendGUID(".cfg", "AB");
        assertEquals("AB", FilenameGUIDHelper.getGUID(dotted));
        assertEquals(".cfg", FilenameGUIDHelper.removeGUID(dotted));
        assertEquals(".cfg-guid[FF]", FilenameGUIDHelper.replaceGUID(dotted, "FF"));
    }

    @Test
    void aMarkerAlreadyInTheNameIsEscaped() {
        // The existing "-guid[" is escaped to "-Xguid[" so that only the new marker is found, and
        // removeGUID undoes the escape.
        String named = FilenameGUIDHelper.appendGUID("Q1-guid[1].rpt", "AB");
        assertEquals("Q1-Xguid[1]-guid[AB].rpt", named);
        assertEquals("AB", FilenameGUIDHelper.getGUID(named));
        assertEquals("Q1-guid[1].rpt", FilenameGUIDHelper.removeGUID(named));
    }

    @Test
    void aNewGuidReplacesTheOldOne() {
        // The new GUID is upper-case hex in 8-4-4-4-12 groups and takes the old marker's place.
        String renamed = FilenameGUIDHelper.updateDestFileWithNewGUID("Sales-guid[1].rpt");
        String guid = FilenameGUIDHelper.getGUID(renamed);
        assertNotEquals("1", guid);
        assertTrue(guid.matches("[0-9A-F]{8}(-[0-9A-F]{4}){3}-[0-9A-F]{12}"), guid);
        assertEquals("Sales-guid[" + guid + "].rpt", renamed);
    }
}
