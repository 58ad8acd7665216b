package com.jalrolor.reports.common.conversion;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.Locale;

public class PromptValueConverter {
    public static CrystalValue parseBoolean(Locale defaultValue, String value) {
        return null;
    }

    public static CrystalValue parseCurrency(Locale defaultValue, String value) {
        return null;
    }

    public static CrystalValue parseDate(String value) {
        return null;
    }

    public static CrystalValue parseDateTime(String value) {
        return null;
    }

    public static CrystalValue parseNumber(Locale defaultValue, String value) {
        return null;
    }

    public static CrystalValue parseString(Locale defaultValue, String value) {
        return null;
    }

    public static CrystalValue parseTime(String value) {
        return null;
    }

    public static Object toPromptValue(CrystalValue min) {
        return null;
    }
}
