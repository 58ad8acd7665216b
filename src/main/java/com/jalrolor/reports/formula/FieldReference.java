package com.jalrolor.reports.formula;

public class FieldReference {
    public FieldReference.Kind getKind() {
        return null;
    }

    public static class Kind {
    }
}
