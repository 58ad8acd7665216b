package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;

import java.util.HashMap;

public class DictionaryChangeMap extends HashMap<String, String> {

    public DictionaryChangeMap(IDocumentSession documentSession) {
    }
}
