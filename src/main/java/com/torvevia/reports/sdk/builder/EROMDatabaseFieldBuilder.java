package com.torvevia.reports.sdk.builder;

import com.dranetor.sdk.occa.report.data.IField;

public class EROMDatabaseFieldBuilder
{
    public EROMDatabaseFieldBuilder newBuilder(Object object) { return null; }
    public IField buildIDBField(IField iField) { return null; }
}
