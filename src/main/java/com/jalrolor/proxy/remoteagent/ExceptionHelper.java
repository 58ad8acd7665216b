package com.jalrolor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.jalrolor.sdk.occa.report.lib.ReportSDKServerException;

import java.util.Locale;

public class ExceptionHelper {

    /**
     * Throws the failure that a server answer carries, with its result code.
     */
    public static void throwResultInfoException(ResultInfo info, Locale locale) throws ReportSDKException {
        throw new ReportSDKServerException(info.getResultCode(),
                String.format(locale == null ? Locale.getDefault() : locale, "The report server request failed (0x%08X).", info.getResultCode()));
    }
}
