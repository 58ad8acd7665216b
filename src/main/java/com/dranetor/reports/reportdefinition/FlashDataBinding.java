/*
 * An empty class whose instances serve only as references held elsewhere.
 */
package com.dranetor.reports.reportdefinition;

public class FlashDataBinding
{
}
