/*
 * Supplies Simplified Chinese text for the shared error messages, mapping each key to its message
 * in a static table that getContents returns.
 */
package com.torvevia.rebean.common.internal.i18n;

public class REBeanCommon_zh_CN extends REBeanCommon {
    
    /**
     * The error pattern uses full-width parentheses and a full-width colon, so "X" and 7 give
     * "X（错误：7）".
     */
    private static final Object[][] CONTENTS = {
        { "ErrorMessagePattern",                      "{0}（错误：{1}）" },
        { "ArgumentNull",                             "参数不能为空。" },
        { "IllegalArgument",                          "非法值：{0}。" },
        { "ArgumentOutofRangeWithValues",             "参数超出范围：{0} < {1} 或 {0} >= {2}。" },
        { "NotImplementedException",                  "此功能尚未实现。" },
        { "BugException",                             "出现意外错误。" },
        { "UnsupportedFeature",                       "不支持“{0}”功能。" },
        { "XmlValidationException",                   "XML 文档无效。" },
        { "StorageException",                         "内部存储错误。" },
        { "MisssingUtf8Encoding",                     "JRE 不支持 UTF-8 编码。" },
    };

    /**
     * Returns the table itself, shared by all callers.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
