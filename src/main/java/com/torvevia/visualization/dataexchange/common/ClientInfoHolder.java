package com.torvevia.visualization.dataexchange.common;

import java.util.Map;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class ClientInfoHolder {

    public ClientInfoHolder(Object value) {
    }

    public ClientInfoHolder(String text, String text2) {
    }

    public Map getProperties() { return null; }

    public String getProperty(String text) { return null; }
}
