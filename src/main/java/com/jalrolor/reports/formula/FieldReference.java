package com.jalrolor.reports.formula;

/**
 * A field a formula refers to, and how: from the record at hand, or from an outer report
 * (a subreport's link to its main report).
 */
public class FieldReference {
    private final Kind kind;

    public FieldReference(Kind kind) {
        this.kind = kind;
    }

    public FieldReference.Kind getKind() {
        return this.kind;
    }

    public static final class Kind {
        public static final Kind LOCAL = new Kind();
        public static final Kind OUTER = new Kind();

        private Kind() {
        }
    }
}
