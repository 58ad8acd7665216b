package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.definition.ICrossTabObject;

public class ModifyCrossTabObjectAction
{
}
