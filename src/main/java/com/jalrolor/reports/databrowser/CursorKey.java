/*
 * A cursor key that holds no state; its section code is always null.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.SectionCode2;

public class CursorKey {
    public SectionCode2 getSectionCode() {
        return null;
    }
}
