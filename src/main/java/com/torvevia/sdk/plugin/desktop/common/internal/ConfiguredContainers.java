package com.torvevia.sdk.plugin.desktop.common.internal;

import java.util.Iterator;

public class ConfiguredContainers {

    public Iterator iterator() { return null; }
}
