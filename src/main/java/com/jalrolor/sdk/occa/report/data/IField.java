package com.jalrolor.sdk.occa.report.data;

public class IField
{
}
