package com.torvevia.visualization.graphic;

import java.io.InputStream;

public class FilterManager {

    public FilterManager(InputStream inputStream) {
    }

    public Object getFilter(String text) { return null; } // TODO(?ARG)

    public String[] getFiltersNames() { return null; } // TODO(decl)
}
