/*
 * A collation type that declares no members.
 */
package com.jalrolor.reports.core.locale;

public class Collation {
}
