package com.torvevia.sdk.plugin.desktop.common.internal;

import java.util.Iterator;

/**
 * Plain stand-in for the services hosted by a server, which the enterprise repository (CMS, a server that is not here) lays out
 * in the configuration property bags: it reads nothing from them and makes up no results.
 */
public class ConfiguredServices {

    public Iterator iterator() { return java.util.Collections.emptyIterator(); }
}
