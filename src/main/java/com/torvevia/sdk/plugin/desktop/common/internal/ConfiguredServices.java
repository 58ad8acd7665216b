package com.torvevia.sdk.plugin.desktop.common.internal;

import java.util.Iterator;

public class ConfiguredServices {

    public Iterator iterator() { return null; }
}
