package com.dranetor.sdk.occa.report.lib;

import java.util.List;

/**
 * A list of strings.
 */
public interface IStrings extends List<String>
{
}
