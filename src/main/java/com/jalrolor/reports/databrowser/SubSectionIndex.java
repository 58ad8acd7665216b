/*
 * Holds only the empty nested Entry type, which TextObject2.getSubSections uses as its element
 * type.
 */
package com.jalrolor.reports.databrowser;

public class SubSectionIndex {
    public static class Entry {
    }
}
