package com.jalrolor.reports.formulas;

public class FormulaService {
    private Object internalLibrary;
    private PrintOptions[] printOptions;
    public void addLibrary(FunctionLibrary fl) {
    }

    public static Object createLibrary(String libClassName) {
        return null;
    }

    public PrintOptions[] getPrintOptions() {
        return this.printOptions;
    }

    public void setInternalLibrary(Object library) {
        this.internalLibrary = library;
    }

    public void setPrintOptions(Object printOptions) {
        this.printOptions = (PrintOptions[]) printOptions;
    }
}
