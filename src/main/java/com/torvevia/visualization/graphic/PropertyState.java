package com.torvevia.visualization.graphic;

import java.util.Locale;

public class PropertyState {

    public boolean getDescription(Locale locale) { return false; } // TODO(cond)

    public String getId() { return null; } // TODO(name)

    public String getName(Locale locale) { return null; } // TODO(name)
}
