/*
 * Arabic messages for the common module, returned by ResourceBundle.getBundle for an Arabic locale
 * under the base name REBeanCommon. Overriding getContents swaps in this table, while the base
 * bundle stays the parent for any key this one does not hold.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_ar</code> class is the Arabic resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_ar extends REBeanCommon 
{

    /**
     * Every base key appears once here, and each pattern keeps the base pattern's placeholders, so
     * the same arguments fill {0} to {2}.
     */
    private static final Object[][] CONTENTS =
    {
           { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (الخطأ: {1})" }, 
           { MessageKeys.ArgumentNull.getBundleKey(), "لا يمكن أن تكون الوسيطة فارغة." },
           { MessageKeys.IllegalArgument.getBundleKey(), "قيمة غير القانونية: {0}." },
           { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "الوسيطة خارج النطاق: {0} < {1} أو {0} >= {2}." },
           { MessageKeys.NotImplementedException.getBundleKey(), "لم يتم تطبيق هذه الميزة." },
           { MessageKeys.BugException.getBundleKey(), "حدث خطأ غير متوقع." },
           { MessageKeys.UnsupportedFeature.getBundleKey(), "{0} الميزة غير مدعومة." },
           { MessageKeys.XmlValidationException.getBundleKey(), "مستند XML غير صالح." },
           { MessageKeys.StorageException.getBundleKey(), "خطأ داخلي في التخزين." },
           { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "لا يدعم JRE ترميز UTF-8." },
    };


    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
        // Returning this class's own array, not the inherited base one, is what makes the Arabic
        // texts take effect.
        return CONTENTS;
    }

}
