/*
 * A document context that is also a DocumentHost and adds no members.
 */
package com.jalrolor.reports.core;

public class DocumentContext implements DocumentHost {
}
