package com.jalrolor.reports.engine;

import com.jalrolor.reports.savedata.ReportState;

public interface ReportStateProvider extends ReportState {
}
