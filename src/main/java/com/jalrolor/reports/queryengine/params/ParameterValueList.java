/*
 * A NamedCollection under this package's name, adding no members.
 */
package com.jalrolor.reports.queryengine.params;

import com.jalrolor.reports.util.collections.NamedCollection;

public class ParameterValueList extends NamedCollection {
}
