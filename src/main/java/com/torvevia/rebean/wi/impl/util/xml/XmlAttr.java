package com.torvevia.rebean.wi.impl.util.xml;

import com.torvevia.sdk.core.contract.Check;

import java.util.Collections;
import java.util.List;

/**
 * Class XmlAttr represents a possible xml attribute.
 */
public class XmlAttr implements XmlElement {
    /** attribute name */
    private String name;
    /** authorized values for this attribute or null if not applicable */
    private List<String> authorizedValues;

    /**
     * Creates a new XmlAttr with no authorized values.
     * 
     * @param name String
     */
    public XmlAttr(String name) {
        this(name, null);
    }

    /**
     * Creates a new XmlAttr with a given set of authorized values.
     * 
     * @param name String
     * @param values List of String
     */
    public XmlAttr(String name, List<String> values) {
        // The name is mandatory. Null values means no restriction on the value.
        Check.isNotNull(name, "name"); //$NON-NLS-1$
        this.name = name;
        // The list is stored as given, so later changes by the caller show through
        // getAuthorizedValues.
        this.authorizedValues = values;
    }

    /**
     * Gets the attribute name.
     * 
     * @return String
     * @see XmlElement#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Gets a possible set of authorized values, or null if either not applicable or if any value
     * is allowed.
     * 
     * @return List of String
     */
    public List<String> getAuthorizedValues() {
        if (authorizedValues != null) {
            // This is a read-only view of the stored list. Null is returned as null, not as an
            // empty list.
            return Collections.unmodifiableList(authorizedValues);
        }
        return authorizedValues;
    }
}
