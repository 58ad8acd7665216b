package com.torvevia.visualization.feed.definition;

import java.util.List;
import java.util.Locale;

public class FeedDef {

    public boolean accepts(DataContainerType dataContainerType) { return false; } // TODO(cond)

    public List<DataContainerDef> getDataContainerDefList() { return null; } // TODO(iter)

    public String getDescription(Locale locale) { return null; } // TODO(name)

    public DesignViewPlacement getDesignViewPlacement() { return null; } // TODO(name)

    public String getId() { return null; } // TODO(decl)

    public String getName(Locale locale) { return null; } // TODO(name)
}
