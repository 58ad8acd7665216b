/*
 * A ValueList under this package's name, adding no members.
 */
package com.jalrolor.reports.queryengine.util;

import com.jalrolor.reports.core.collections.ValueList;

public class ValueArrayList extends ValueList {
}
