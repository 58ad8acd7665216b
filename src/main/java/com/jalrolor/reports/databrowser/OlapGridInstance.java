/*
 * An ObjectInstance subtype that adds nothing, so it carries only the inherited key.
 */
package com.jalrolor.reports.databrowser;

public class OlapGridInstance extends ObjectInstance {
}
