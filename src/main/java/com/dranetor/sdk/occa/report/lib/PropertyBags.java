/*
 * A clonable list whose elements are PropertyBag objects; it adds no members.
 */
package com.dranetor.sdk.occa.report.lib;

public class PropertyBags extends ClonableList<PropertyBag>
{
}
