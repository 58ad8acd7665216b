/*
 * Holds one string constant and no methods.
 */
package com.torvevia.rebean.wi;

public interface DataSourceParameterClassNames {
    public static final String SAPKeyDate = "wireportserver_classname_for_BW_keydate";
}
