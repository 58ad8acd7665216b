/*
 * Set types a member set expression reports; getValue is the ordinal, getName the constant name.
 */
package com.sap.sl.queryspec;

public enum QuerySetType
{
    ALL_MEMBERS, HIERARCHY_MEMBERS_DISTANCE, HIERARCHY_MEMBERS_LEVEL;
    public String getName() { return name(); }
    public int getValue() { return ordinal(); }
}
