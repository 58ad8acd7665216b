package com.jalrolor.reports.F;

/**
 * The version 12 report document: commands.ReportDocument2 implements it (its logger is named
 * after F.ZA, the engine's name for it). The v12 value grid converter holds the document while
 * it converts (acquireReference when it starts, releaseReference when it is
 * disposed) and looks the report's objects up by name (getNamedObject).
 */
public interface V12ReportDocument {
    /**
     * Releases the reference that acquireReference took.
     */
    void releaseReference();

    /**
     * The report object of that name; null when none has it.
     */
    Object getNamedObject(String name);

    /**
     * Takes a reference on the document.
     */
    void acquireReference();
}
