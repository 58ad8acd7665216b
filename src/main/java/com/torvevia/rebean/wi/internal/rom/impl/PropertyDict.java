package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.internal.rom.IPropertyDict;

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
