package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import java.util.HashMap;

/**
 * The ids of the dictionary objects of a document that changed, from their old id to their new one.
 * The changes are those that the semantic layer reports for the session's data providers; the
 * semantic layer is not here (plain stand-in), so the map holds none.
 */
public class DictionaryChangeMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    public DictionaryChangeMap(IDocumentSession session) {
    }
}
