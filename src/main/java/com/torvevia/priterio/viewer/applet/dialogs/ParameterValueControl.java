/*
 * Declares no methods; a parameter value observer gets a control of this type with each
 * notification.
 */
package com.torvevia.priterio.viewer.applet.dialogs;

public interface ParameterValueControl
{
}
