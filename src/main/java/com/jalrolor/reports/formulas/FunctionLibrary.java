/*
 * Identifies a function library by the string it is built with; functions are added by name.
 */
package com.jalrolor.reports.formulas;

public class FunctionLibrary {
    private String libraryIdentifier;
    public FunctionLibrary(String libraryIdentifier) {
        this.libraryIdentifier = libraryIdentifier;
    }

    public void addFunction(String name) {
    }
}
