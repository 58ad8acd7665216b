package com.torvevia.visualization.graphic;

import java.util.List;

public class PropertyFilter {

    public List<Category> getCategories(String text) { return null; } // TODO(decl)
}
