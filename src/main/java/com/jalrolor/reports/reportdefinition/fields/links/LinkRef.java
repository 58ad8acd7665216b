/*
 * Declares the field link reference class, which has no members of its own.
 */
package com.jalrolor.reports.reportdefinition.fields.links;

public class LinkRef {
}
