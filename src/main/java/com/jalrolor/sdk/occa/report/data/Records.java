/*
 * A self-copying list of records, with no members of its own.
 */
package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.sdk.occa.report.lib.ClonableList;

public class Records extends ClonableList<Record> {
}
