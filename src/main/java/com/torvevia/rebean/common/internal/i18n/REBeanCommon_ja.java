/*
 * Japanese messages for the common module, returned by ResourceBundle.getBundle for a ja locale.
 * The table overrides the base texts and relies on the base bundle as parent for keys absent here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_ja</code> class is the Japanese resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_ja extends REBeanCommon 
{

    /**
     * Keys are the same ASCII bundle keys as in the base class and only the values hold Japanese
     * text, so lookup matches on the shared key strings.
     */
    private static final Object[][] CONTENTS =
    {
            { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (エラー: {1})" }, 
            { MessageKeys.ArgumentNull.getBundleKey(), "引数を NULL にすることはできません。" },
            { MessageKeys.IllegalArgument.getBundleKey(), "不正な値: {0}。" },
            { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "引数が範囲外です: {0} < {1} または {0} >= {2}。" },
            { MessageKeys.NotImplementedException.getBundleKey(), "この機能は実装されていません。" },  
            { MessageKeys.BugException.getBundleKey(), "予期しないエラーが発生しました。" },
            { MessageKeys.UnsupportedFeature.getBundleKey(), "{0} 機能はサポートされていません。" },
            { MessageKeys.XmlValidationException.getBundleKey(), "無効な XML ドキュメントです。" },
            { MessageKeys.StorageException.getBundleKey(), "内部記憶領域エラーです。" },
            { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE は UTF-8 エンコードをサポートしません。" },         
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Returns the Japanese array to ListResourceBundle in place of the inherited base
            // table.
            return CONTENTS;
    }

}
