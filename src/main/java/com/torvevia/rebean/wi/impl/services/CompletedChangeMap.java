package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import java.util.Map;
import java.util.HashMap;

/**
 * A mapping of dictionary ids, completed with the changes of the session's dictionary for the ids that
 * the mapping does not name.
 */
public class CompletedChangeMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    public CompletedChangeMap(IDocumentSession session, Map<String, String> mapping) {
        super(new DictionaryChangeMap(session));
        putAll(mapping);
    }
}
