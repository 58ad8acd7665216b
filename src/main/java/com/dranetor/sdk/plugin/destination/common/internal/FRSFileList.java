package com.dranetor.sdk.plugin.destination.common.internal;

import com.dranetor.sdk.occa.report.lib.PropertyBag;

public class FRSFileList
{
}
