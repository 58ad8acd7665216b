package com.torvevia.rebean.wi.internal.rom;

public interface IHTable extends ITable {

    String getReportId(); // TODO(name)
}
