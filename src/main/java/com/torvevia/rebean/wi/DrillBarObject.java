/*
 * Declares one drill bar entry with its name, ID, qualification, filter string and LOV, plus
 * whether it is a query filter.
 */
package com.torvevia.rebean.wi;

public interface DrillBarObject {
    public abstract String getName();

    public abstract String getID();

    public abstract ObjectQualification getQualification();

    public abstract String getFilter();

    public abstract Lov getLOV();

    public abstract boolean isQueryFilter();
}
