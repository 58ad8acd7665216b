/*
 * Two shared kinds, FIELD and SUMMARY, compared by identity; of returns null for every object.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportObject;

public class ObjectKind {
    public static final ObjectKind FIELD = new ObjectKind();

    public static final ObjectKind SUMMARY = new ObjectKind();

    public static ObjectKind of(ReportObject object) {
        return null;
    }
}
