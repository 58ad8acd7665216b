/*
 * Provides Traditional Chinese wording for the common error messages as a static key and text
 * table that getContents returns.
 */
package com.torvevia.rebean.common.internal.i18n;

public class REBeanCommon_zh_TW extends REBeanCommon {
    
    /**
     * Unlike the Simplified table, this pattern uses ASCII parentheses and an ASCII colon, so "X"
     * and 7 give "X (錯誤: 7)".
     */
    private static final Object[][] CONTENTS = {
        { "ErrorMessagePattern",                      "{0} (錯誤: {1})" },
        { "ArgumentNull",                             "引數不能是 Null。" },
        { "IllegalArgument",                          "無效的值: {0}。" },
        { "ArgumentOutofRangeWithValues",             "引數超出範圍: {0} < {1} 或 {0} >= {2}。" },
        { "NotImplementedException",                  "此功能未實作。" },
        { "BugException",                             "發生無法預期的錯誤。" },
        { "UnsupportedFeature",                       "不支援 {0} 功能。" },
        { "XmlValidationException",                   "XML 文件無效。" },
        { "StorageException",                         "內部儲存錯誤。" },
        { "MisssingUtf8Encoding",                     "JRE 不支援 UTF-8 編碼。" },
    };

    /**
     * No copy is made: the static array goes straight to the caller.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
