/*
 * Holds what a formula engine's functions draw on: the external FunctionLibrary objects in the
 * order they were added, one slot for the built-in library, and an array of print options. The
 * setters check their input and throw FormulaException, except setPrintOptions, which casts an
 * untyped argument.
 */
package com.jalrolor.reports.formulas;

import java.util.ArrayList;
import java.util.List;

/**
 * The function libraries formulas can call: the built-in library and the external ones added,
 * each added once. External libraries are made from their class names.
 */
public class FormulaService {
    private Object internalLibrary;
    private final List libraries = new ArrayList();
    private PrintOptions[] printOptions;

    /**
     * Null and a library already in the list, matched by equals, both raise the same
     * FormulaException, so the second add of one library fails and the list is left as it was.
     */
    public void addLibrary(FunctionLibrary fl) throws FormulaException {
        if (fl == null || this.libraries.contains(fl)) {
            throw new FormulaException("The function library is missing or already added");
        }
        this.libraries.add(fl);
    }

    /**
     * Returns the live list, so the caller's changes to it show up in the service.
     */
    public List getLibraries() {
        return this.libraries;
    }

    public static FunctionLibrary createLibrary(String libClassName) throws FormulaException {
        try {
            // The class must have an accessible no-argument constructor. Lookup, access and
            // constructor failures, and a class that is not a FunctionLibrary, all come back as a
            // FormulaException that wraps the cause.
            return (FunctionLibrary) Class.forName(libClassName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new FormulaException(e);
        }
    }

    public PrintOptions[] getPrintOptions() {
        return this.printOptions;
    }

    public Object getInternalLibrary() {
        return this.internalLibrary;
    }

    public void setInternalLibrary(Object library) throws FormulaException {
        if (library == null) {
            // The previous built-in library stays in place when null is refused.
            throw new FormulaException("The built-in function library is missing");
        }
        this.internalLibrary = library;
    }

    public void setPrintOptions(Object printOptions) {
        // The argument must be a PrintOptions array or null; any other object throws
        // ClassCastException here.
        this.printOptions = (PrintOptions[]) printOptions;
    }
}
