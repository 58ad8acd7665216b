/*
 * Which side of a table join, if any, is enforced.
 */
package com.jalrolor.sdk.occa.report.data;

public enum TableJoinEnforced {
    notEnforced,
    from,
    to,
    both
}
