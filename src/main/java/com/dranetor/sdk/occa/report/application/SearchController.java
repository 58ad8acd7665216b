/*
 * Adds nothing to ControllerBase; the document connects it on open and disconnects it on close.
 */
package com.dranetor.sdk.occa.report.application;

public class SearchController extends ControllerBase
{
}
