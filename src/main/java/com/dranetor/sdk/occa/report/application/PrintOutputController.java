/*
 * Adds nothing to ControllerBase; the document connects it with its other controllers.
 */
package com.dranetor.sdk.occa.report.application;

public class PrintOutputController extends ControllerBase
{
}
