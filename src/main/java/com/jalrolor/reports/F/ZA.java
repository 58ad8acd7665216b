package com.jalrolor.reports.F;

/**
 * The version 12 report document under the engine's name: commands.ReportDocument2 implements it
 * (the first commit's logger names show F.ZA for it). The v12 value grid converter holds the
 * document while it converts (á when it starts, ã when it is disposed) and looks the report's
 * objects up by name (J).
 */
public interface ZA {
    /**
     * Releases the reference that á took.
     */
    void ã();

    /**
     * The report object of that name; null when none has it.
     */
    Object J(String name);

    /**
     * Takes a reference on the document.
     */
    void á();
}
