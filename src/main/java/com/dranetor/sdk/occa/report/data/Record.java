package com.dranetor.sdk.occa.report.data;

import com.dranetor.reports.common.value.CrystalValue;

public class Record
{
}
