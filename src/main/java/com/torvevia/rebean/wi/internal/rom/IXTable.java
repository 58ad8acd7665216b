package com.torvevia.rebean.wi.internal.rom;

public interface IXTable extends ITable {

    String getReportId(); // TODO(name)
}
