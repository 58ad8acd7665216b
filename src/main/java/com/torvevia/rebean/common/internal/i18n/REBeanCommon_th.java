/*
 * Holds Thai wording for the common error messages as a static table of ten key and message rows
 * that getContents returns.
 */
package com.torvevia.rebean.common.internal.i18n;

public class REBeanCommon_th extends REBeanCommon {
    
    /**
     * The Thai entries end without a full stop; the range entry still uses {0} twice, so 5, 0 and
     * 3 give "5 < 0 หรือ 5 >= 3".
     */
    private static final Object[][] CONTENTS = {
        { "ErrorMessagePattern",                      "{0} (ข้อผิดพลาด: {1})" },
        { "ArgumentNull",                             "อาร์กิวเมนต์ไม่สามารถเป็นค่านัลได้" },
        { "IllegalArgument",                          "ค่าไม่ถูกต้อง: {0}" },
        { "ArgumentOutofRangeWithValues",             "อาร์กิวเมนต์ไม่อยู่ในช่วง: {0} < {1} หรือ {0} >= {2}" },
        { "NotImplementedException",                  "ไม่มีการดำเนินการคุณลักษณะนี้" },
        { "BugException",                             "เกิดข้อผิดพลาดที่ไม่คาดคิดขึ้น" },
        { "UnsupportedFeature",                       "ไม่สนับสนุนคุณลักษณะ {0}" },
        { "XmlValidationException",                   "เอกสาร XML ไม่ถูกต้อง" },
        { "StorageException",                         "ข้อผิดพลาดของพื้นที่จัดเก็บภายใน" },
        { "MisssingUtf8Encoding",                     "JRE ไม่สนับสนุนการเข้ารหัสแบบ UTF-8" },
    };

    /**
     * Hands back the same array on every call.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
}
