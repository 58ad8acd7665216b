/*
 * String names of custom properties: one for outline folding and one for input forms.
 */
package com.torvevia.rebean.wi.impl.reportspec;

public interface IRebeanCustomPropertiesName
{
    public static final String REPORT_OUTLINE_FOLD = "rebean-outlinevisible";
    public static final String INPUTFORM_NAME = "inputform";
}
