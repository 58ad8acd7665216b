package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ReportDocument2;

/**
 * A named data source of a document. Plain stand-in for the connection to the database or
 * server behind it, which is not here: its parameter provider knows no parameters (an empty
 * definition, which the browsers read before they open a rowset).
 */
public class DataSource {
    private final String name;

    public DataSource(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public ParameterProvider getParameterProvider() {
        return new ParameterProvider() {
            public DataDefinition getParameters(ReportDocument2 document) {
                return new DataDefinition();
            }
        };
    }

    /**
     * The parameters a data source asks for when a report's data is read from it.
     */
    public interface ParameterProvider {
        DataDefinition getParameters(ReportDocument2 document);
    }
}
