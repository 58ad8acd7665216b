/*
 * Provides ICreateDefaultProperties as a plain String-to-String HashMap with no behaviour of its
 * own.
 */
package com.torvevia.rebean.wi.toolbox.impl.model;

import com.torvevia.rebean.wi.toolbox.model.ICreateDefaultProperties;

import java.util.HashMap;

public class CreateDefaultPropertiesImpl extends HashMap<String, String>
        implements
        ICreateDefaultProperties {
    private static final long serialVersionUID = 1L;

}
