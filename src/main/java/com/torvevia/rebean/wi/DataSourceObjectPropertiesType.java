/*
 * Holds three constant string keys and no methods; implementing classes inherit them as constants.
 */
package com.torvevia.rebean.wi;

public interface DataSourceObjectPropertiesType {
    public static final String TECHNICALDESCRIPTION = "TechnicalDesc";
    public static final String MAPPING = "MappingDesc";
    public static final String LINEAGE = "LineageDesc";
}
