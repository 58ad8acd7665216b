package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.sdk.occa.report.data.Values;

public class ParameterInfo
{
}
