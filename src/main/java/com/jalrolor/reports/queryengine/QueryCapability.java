/*
 * Lists the two capabilities, server selection and server sort, as enum constants.
 */
package com.jalrolor.reports.queryengine;

public enum QueryCapability {
    SERVER_SELECTION,
    SERVER_SORT
}
