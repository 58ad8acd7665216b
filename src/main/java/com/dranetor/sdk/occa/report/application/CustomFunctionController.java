/*
 * A controller that adds nothing to ControllerBase and inherits all its behaviour.
 */
package com.dranetor.sdk.occa.report.application;

public class CustomFunctionController extends ControllerBase
{
}
