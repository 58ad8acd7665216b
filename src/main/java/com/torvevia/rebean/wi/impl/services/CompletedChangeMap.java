package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import java.util.Map;

import java.util.HashMap;

public class CompletedChangeMap extends HashMap<String, String> {

    public CompletedChangeMap(IDocumentSession documentSession, Map<String,String> map) {
    }
}
