package com.torvevia.visualization;

import java.util.Locale;

public class GraphicDescription {

    public int getAvailableOutputTypes() { return 0; } // TODO(fixed)

    public boolean getCategory(Locale locale) { return false; } // TODO(cond)

    public String getDescription(Locale locale) { return null; } // TODO(name)

    public String getId() { return null; } // TODO(name)

    public String getName(Locale locale) { return null; } // TODO(name)
}
