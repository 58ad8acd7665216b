/*
 * Korean messages for the common module, returned by ResourceBundle.getBundle for a ko locale,
 * with the base bundle as parent for any key not held here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_ko</code> class is the Korean resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_ko extends REBeanCommon 
{

    /**
     * The error pattern has no space before its parenthesis, so message A with reason B reads
     * "A(오류: B)".
     */
    private static final Object[][] CONTENTS =
    {
           { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0}(오류: {1})" }, 
           { MessageKeys.ArgumentNull.getBundleKey(), "인수는 Null일 수 없습니다." },
           { MessageKeys.IllegalArgument.getBundleKey(), "값이 잘못되었습니다. {0}" },
           { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "인수가 범위를 벗어났습니다. {0} < {1} 또는 {0} >= {2}." },
           { MessageKeys.NotImplementedException.getBundleKey(), "이 기능은 구현되지 않았습니다." },  
           { MessageKeys.BugException.getBundleKey(), "예기치 않은 오류가 발생했습니다." },
           { MessageKeys.UnsupportedFeature.getBundleKey(), "{0} 기능은 지원되지 않습니다." },
           { MessageKeys.XmlValidationException.getBundleKey(), "XML 문서가 잘못되었습니다." },
           { MessageKeys.StorageException.getBundleKey(), "내부 저장소 오류입니다." },
           { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE에서 UTF-8 인코딩을 지원하지 않습니다." },         
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Overrides the accessor so Korean text, not the inherited base table, backs lookups.
            return CONTENTS;
    }

}
