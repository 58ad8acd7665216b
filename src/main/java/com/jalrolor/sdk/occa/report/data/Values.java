/*
 * A self-copying list of untyped values.
 */
package com.jalrolor.sdk.occa.report.data;

import com.jalrolor.sdk.occa.report.lib.ClonableList;

public class Values extends ClonableList<Object> {
}
