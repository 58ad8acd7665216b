package com.torvevia.visualization.graphic;

import java.util.Locale;

public class Category {

    public String getDescription(Locale locale) { return null; } // TODO(decl)

    public String getName(Locale locale) { return null; } // TODO(decl)
}
