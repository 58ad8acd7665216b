package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.internal.rom.IPropertyDict;
import com.torvevia.rebean.wi.model.reportspec.AttachmentType;
import com.torvevia.rebean.wi.model.reportspec.Unit;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dictionary of the property definitions of the design elements. The engine's own dictionary (the types, defaults and
 * choices of its predefined properties, and their inheritance through the style sheet) is not here: a definition is
 * made when a property name is first used, and takes its type from the first value set under that name. The defaults
 * that the web engine's own code relies on are predefined.
 */
public class PropertyDict implements IPropertyDict {

    static final PropertyDict INSTANCE = new PropertyDict();

    private final Map<String, IPropertyDef> definitions = new LinkedHashMap<String, IPropertyDef>();

    private PropertyDict() {
        // A cell always holds a content, empty until a text or a formula is set: the cell content reads its type
        // with no check.
        definitions.put("content", new PropertyDef("content", new Content()));
        // lengths, in the metric unit: an element has none of its own until it is placed or sized
        for (String name : new String[] { "x", "y", "width", "height", "min-width", "min-height", "padding-top",
                "padding-bottom", "padding-left", "padding-right" }) {
            definitions.put(name, new PropertyDef(name, new Unit(0, Unit.UnitType.metric)));
        }
        // the place of an element on the grid of its container: the first cell, one cell wide and high
        definitions.put("row", new PropertyDef("row", Integer.valueOf(0)));
        definitions.put("col", new PropertyDef("col", Integer.valueOf(0)));
        definitions.put("rowspan", new PropertyDef("rowspan", Integer.valueOf(1)));
        definitions.put("colspan", new PropertyDef("colspan", Integer.valueOf(1)));
        // an element is attached to no other until it is
        definitions.put("h-attach-type", new PropertyDef("h-attach-type", AttachmentType.NONE));
        definitions.put("v-attach-type", new PropertyDef("v-attach-type", AttachmentType.NONE));
        definitions.put("h-attach-to", new PropertyDef("h-attach-to", new ReferenceValue(null)));
        definitions.put("v-attach-to", new PropertyDef("v-attach-to", new ReferenceValue(null)));
        // an element is shown (its zone of a table, its block) until it is disabled
        definitions.put("enable", new PropertyDef("enable", Boolean.TRUE));
        // an element is not hidden, repeated on every page, nor put on a new page or kept on one page until it is
        for (String name : new String[] { "hide", "h-everypage", "v-everypage", "h-newpage", "v-newpage", "h-onepage",
                "v-onepage", "break-newpage", "break-onepage" }) {
            definitions.put(name, new PropertyDef(name, Boolean.FALSE));
        }
        // a cell has no number format until one is set (the empty tokens)
        definitions.put("cell-formatnumber", new PropertyDef("cell-formatnumber", ""));
        definitions.put("fold-exclude-list", new PropertyDef("fold-exclude-list", FoldExceptions::new));
    }

    public synchronized Map<String, IPropertyDef> getPredefinedPropertyDefinitions() {
        return Collections.unmodifiableMap(new LinkedHashMap<String, IPropertyDef>(definitions));
    }

    /**
     * @return the definition of that name, made if the name is new
     */
    synchronized PropertyDef getDefinition(String name) {
        PropertyDef def = (PropertyDef) definitions.get(name);
        if (def == null) {
            def = new PropertyDef(name);
            definitions.put(name, def);
        }
        return def;
    }
}
