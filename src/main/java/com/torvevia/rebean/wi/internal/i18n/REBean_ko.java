/*
 * Supplies the Korean text for the program's error messages, totals labels, page-format names and
 * gradient-orientation names, each stored under a string key. A static initializer builds one
 * table of key/value rows when the class is first initialized. Every call to getContents then
 * returns that same table to the REBean machinery it overrides. Nothing else here holds state, and
 * no instance method runs before the table exists.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * Adds no behavior beyond supplying its own table; everything else comes from REBean. Keys are
 * compared as ordinary Java strings, so they are case-sensitive and must be spelled exactly as at
 * the point of lookup. For example, a request for "sessiontimeout" would not match the
 * "SessionTimeOut" row.
 */
public class REBean_ko extends REBean {
    /**
     * Returns the shared static array itself rather than a copy, so every call yields the
     * identical reference. Any caller that writes into a row changes that text for all later
     * lookups in the same class loader.
     */
    @Override
		public Object[][] getContents() {
        // CONTENTS is assigned in the static initializer, and Java completes class initialization
        // before any instance method of the class can run. For that reason this return never sees
        // null.
        return CONTENTS;
    }

    /**
     * Each element is a two-slot row holding the String key at index 0 and its text at index 1.
     * The final modifier fixes only the outer reference. The rows and their slots stay writable,
     * which is why the array handed out by getContents is shared mutable state.
     */
    static private final Object[][] CONTENTS;

    static {
        // Some values carry numbered placeholders, which the code requesting them must fill with
        // arguments in order. For example, "InavalidPathIndex" given 5 and 3 reads "경로가
        // 잘못되었습니다(인덱스=5, 크기=3)." and "ArgumentExceptionPattern" is nothing but "{0}: {1}", joining
        // its two arguments around a colon. Rows that insert a word into a sentence, such as
        // "VariableNameExists" and "VariableDimensionNotDimension", write the Korean particle in
        // both forms, 이(가), 은(는) or (으)로. They do this because the inserted word is unknown in
        // advance and either form of particle may be needed. "SumLabel" and "TotalLabel" hold the
        // same text, so those two labels look identical to a Korean reader. Labels such as
        // "CountLabel" end in a colon while "PercentHeader" does not, so they are not
        // interchangeable.
        CONTENTS = new Object[][] {
            {"InvalidSectionPathFormat", "섹션 경로 형식이 잘못되었습니다."},
            {"InvalidSectionPath", "섹션 경로가 잘못되었습니다."},
            {"InvalidArray", "이 컨텍스트의 배열이 잘못되었습니다."},
            {"InvalidLovType", "이 컨텍스트의 LovType 인수가 잘못되었습니다."},
            {"InvalidBatchSize", "배치 크기는 0보다 커야 합니다."},
            {"InvalidOutputFormatType", "이 컨텍스트의 OutputFormatType 인수가 잘못되었습니다."},
            {"XmlWriteException", "Web Intelligence 서버로 보낼 메시지를 작성할 수 없습니다. 관리자에게 문의하십시오."},
            {"ServerCommException", "Web Intelligence 서버를 호출할 수 없습니다. 관리자에게 문의하십시오."},
            {"ClassLoadError", "필요한 구성 요소를 로드할 수 없습니다. 관리자에게 문의하십시오."},
            {"ServerXmlInvalid", "Web Intelligence 서버에서 잘못된 XML을 반환했습니다. 관리자에게 문의하십시오."},
            {"StorageGetFromFail", "저장소 토큰에서 문서를 가져오는 동안 오류가 발생했습니다."},
            {"StorageGetFromObsolete", "사용되지 않는 토큰이 전달된 문서를 가져올 수 없습니다."},
            {"StorageGetFromMalformed", "잘못된 토큰이 전달된 문서를 가져올 수 없습니다."},
            {"StorageGetFail", "SDK - 문서 출력 파일을 가져올 수 없습니다."},
            {"CouldNotReachServer", "Web Intelligence 서버에 연결할 수 없습니다. 관리자에게 문의하십시오."},
            {"ArgumentExceptionPattern", "{0}: {1}"},
            {"ArgumentOutOfRange", "인수가 범위를 벗어났습니다."},
            {"UserInputForPrompt", "쿼리 프롬프트에 직접 입력해야 합니다."},
            {"UserInputForContext", "쿼리의 유니버스 컨텍스트를 선택하려면 사용자 입력이 필요합니다."},
            {"TooManyOperands", "현재 연산자에 대한 피연산자가 너무 많습니다."},
            {"NotEnoughOperands", "현재 연산자에 대한 피연산자가 충분하지 않습니다."},
            {"FltrNoPrompts", "보고서 수준에서 작성된 필터에는 프롬프트를 추가할 수 없습니다."},
            {"FltrNoPrecondOperand", "미리 정의된 조건의 연산자와 피연산자를 수정할 수 없습니다."},
            {"NoFcOperand", "FilterConditionOperand가 없습니다."},
            {"LikeOperatorOnNonText", "LIKE 및 NOT_LIKE 연산자는 ObjectType.TEXT 개체에서만 허용됩니다."},
            {"IllegalOperatorOnDocFilter", "지정한 연산자를 문서 필터에 적용할 수 없습니다."},
            {"UnableToAttachALov", "관련 원본 개체에 LOV가 없는 프롬프트에는 LOV를 첨부할 수 없습니다."},
            {"IncompatibleObjsComparison", "필터 조건 비교에 호환되지 않는 데이터 소스 개체가 있습니다."},
            {"ObjectNameMask", "=????"},
            {"ExprNotInAxis", "축에 식이 없습니다."},
            {"OnlyMeasureObj", "이 축에는 계수 개체만 허용됩니다."},
            {"MeasureInSection", "계수는 섹션의 기반이 될 수 없습니다."},
            {"TwoExprInSection", "섹션 축에 식을 두 개 이상 추가할 수 없습니다."},
            {"CircularAttachment", "순환 첨부는 허용되지 않습니다."},
            {"ExprNotInCell", "식이 테이블 셀의 식과 다릅니다."},
            {"AttachDifferentContainer", "다른 ReportElementContainer에 있는 요소는 첨부할 수 없습니다."},
            {"HorAttachmentOnSection", "섹션에서 순환 첨부를 만들 수 없습니다."},
            {"CannotRemoveBody", "테이블 본문에서 행과 열을 모두 제거할 수 없습니다. 적어도 하나는 남겨 두어야 합니다."},
            {"OnlyDimensionObj", "이 축에는 차원과 설명 개체만 허용됩니다."},
            {"NoAdditionalObj", "블록 모양을 기준으로 하는 블록 축에 다른 개체를 추가할 수 없습니다."},
            {"DoubleSideAttachment", "이 보고서 요소에는 양면 첨부 기능이 없습니다."},
            {"CellRemoved", "테이블 셀이 해당 테이블에서 제거되었습니다."},
            {"EmptyQuery", "빈 쿼리는 실행할 수 없습니다."},
            {"CannotDeleteLastDP", "마지막 데이터 공급자를 삭제할 수 없습니다."},
            {"DPNameExists", "지정한 이름의 데이터 공급자가 이미 있습니다."},
            {"UncompatibleCombinedQueries", "조합된 쿼리에 호환되지 않는 결과 개체가 있습니다."},
            {"AreCombinedQueries", "DataProvider.getQuery()를 사용하여 조합된 쿼리를 가져올 수 없습니다."},
            {"NotEnoughDSObjects", "데이터 소스 개체가 부족하여 식을 제거할 수 없습니다."},
            {"DSObjectNameExists", "링크를 만들 수 없습니다. 동일한 이름({0})의 링크가 이미 있습니다."},
            {"OutOfRangeWhileUpdting", "지원되는 크기보다 큰 새 값 목록으로 CustomSortLov를 업데이트할 수 없습니다."},
            {"OutOfRangeWhileCreating", "Report Expression의 LOV 크기가 CustomSortLov에서 지원되는 크기보다 크면 CustomSortLov를 만들 수 없습니다."},
            {"OutOfRangeWhileEditing", "Report Expression의 LOV 크기가 CustomSortLov에서 지원되는 크기보다 크면 CustomSortLov를 편집할 수 없습니다."},
            {"SessionInitFail", "SDK - 서버 세션을 초기화할 수 없습니다."},
            {"UnableToLoadSessionTypeProperties", "sessiontype.properties 파일을 로드할 수 없습니다."},
            {"SessionTimeOut", "Web Intelligence 세션이 더 이상 유효하지 않습니다."},
            {"CouldNotWriteStream", "출력 스트림을 쓸 수 없습니다. 관리자에게 문의하십시오.\t"},
            {"EngineTransformer", "SDK - XML 변환 프로그램을 가져올 수 없습니다."},
            {"ConfigTempFail", "webi.properties 파일에서 temp 디렉터리를 가져올 수 없습니다. 관리자에게 문의하십시오."},
            {"DPResultFail", "SDK - DP 결과를 가져올 수 없습니다."},
            {"DrillSerialize", "SDK - 드릴할 XML을 serialize할 수 없습니다."},
            {"DrillXml", "SDK - XML 팩터리를 만들 수 없습니다."},
            {"EngineTranslet", "SDK - 트랜슬릿을 인스턴스화할 수 없습니다."},
            {"StorageCreateFail", "SDK - 임시 디렉터리에 저장소 파일을 만들 수 없습니다."},
            {"ViewParser", "SDK - XML 파서 ID를 가져올 수 없습니다."},
            {"ViewTransform", "SDK - XML을 HTML로 변환할 수 없습니다."},
            {"OutOfMemory", "메모리가 부족하여 컨텐트를 가져올 수 없습니다. 관리자에게 문의하십시오."},
            {"RecordsetCacheError", "캐시 파일에 액세스할 때 오류가 발생했습니다."},
            {"InvalidPromptOperation", "프롬프트 작업이 잘못되었다는 신호가 발생했습니다."},
            {"InvalidComparisonOperator", "비교 연산자 값은 ANY여야 합니다."},
            {"DifferentPaddingValues", "요청한 안쪽 여백(위쪽/아래쪽 또는 왼쪽/오른쪽)의 값이 다릅니다."},
            {"AlerterIDInvalid", "경고 식별자가 잘못되었습니다."},
            {"InvalidVariableQualification", "변수 자격 {0}이(가) 잘못되었습니다."},
            {"FormulaAsVariableDimension", "수식이 있는 변수를 관련 차원 {0}(으)로 만들 수 없습니다."},
            {"VariableDimensionNotDimension", "{0}은(는) 차원이 아닙니다."},
            {"VariableNameExists", "변수 이름 {0}이(가) 이미 사용 중입니다."},
            {"RecordSetIsClosed", "레코드 집합이 닫혔습니다."},
            {"SectionHeaderName", "섹션:"},
            {"FormulaOnDocFilter", "수식에 문서 필터를 만들 수 없습니다."},
            {"CouldNotHandleReportElementCopy", "이 컨테이너에 보고서 요소를 복사할 수 없습니다."},
            {"Block", "블록"},
            {"Cell", "셀"},
            {"InvalidServerProtocolVersion", "서버 버전이 이 클라이언트 버전이 호환되지 않습니다. BusinessObjects 관리자에게 문의하십시오."},
            {"CountLabel", "개수:"},
            {"MinLabel", "최소:"},
            {"MaxLabel", "최대:"},
            {"SumLabel", "합계:"},
            {"TotalLabel", "합계:"},
            {"PercentLabel", "백분율:"},
            {"AverageLabel", "평균:"},
            {"PercentHeader", "백분율"},
            {"UnableFetchInRandomOrder", "조합된 쿼리가 임의 순서 반입 모드와 호환되지 않습니다."},
            {"InavalidPathIndex", "경로가 잘못되었습니다(인덱스={0}, 크기={1})."},
            {"MapPath", "SDK - 보고서 맵의 경로가 잘못되었습니다."},
            {"SamplingIncompatibleWithCombinedQuery", "조합된 쿼리가 활성화된 샘플링 모드와 호환되지 않습니다."},
            {"OutRowColumnAttachment", "행 또는 열 값이 다른 요소는 연결할 수 없습니다."},
            {"BreakNotFoundInTable", "현태 테이블에는 나누기가 정의되지 않았습니다."},
            {"InvalidResourceStream", "지정한 스트림에서 {0}바이트를 읽을 수 없습니다."},
            {"AlerterNotInDictionary", "현재 문서에 경고가 정의되지 않았습니다."},
            {"IllegalTrackDataChangeState", "데이터 변경 내용 추적 작업을 수행하려면 데이터 변경 내용 추적 모드를 활성화해야 합니다."},
            {"RestrictionViolation", "제공된 식은 피드 제한 중 한 가지를 위반합니다."},
            {"VisualizationFramework", "시각화 프레임워크에 예외가 발생했습니다."},
            {"NoAxisForFeed", "주어진 피드에 대한 축이 없습니다."},
            {"RenderSampleVisualization", "시각화 프레임워크에서 샘플을 렌더링할 수 없습니다."},
            {"IllegalDrillState", "드릴 작업을 수행하려면 드릴 모드를 활성화해야 합니다."},
            {"ReportTitle", "보고서 제목"},
            {"ReportName", "보고서"},
            {"PredefinedPageFormat_A4","A4"},
            {"PredefinedPageFormat_A3","A3"},
            {"PredefinedPageFormat_A2","A2"},
            {"PredefinedPageFormat_A1","A1"},
            {"PredefinedPageFormat_A0","A0"},
            {"PredefinedPageFormat_LETTER","Letter"},
            {"PredefinedPageFormat_SIX_3_4_ENVELOPE","#6 3/4 Envelope"},
            {"PredefinedPageFormat_A5","A5"},
            {"PredefinedPageFormat_A6","A6"},
            {"PredefinedPageFormat_B4","B4"},
            {"PredefinedPageFormat_B4_JIS","B4 일본공업규격(JIS)"},
            {"PredefinedPageFormat_B5","B5"},
            {"PredefinedPageFormat_B5_JIS","B5 일본공업규격(JIS)"},
            {"PredefinedPageFormat_ENVELOPE_9","#9 Envelope"},
            {"PredefinedPageFormat_ENVELOPE_C5","C5 Envelope"},
            {"PredefinedPageFormat_ENVELOPE_C6","C6 Envelope"},
            {"PredefinedPageFormat_ENVELOPE_DL","DL Envelope"},
            {"PredefinedPageFormat_EXECUTIVE","Executive"},
            {"PredefinedPageFormat_GERMAN_LEGAL_FANFOLD","German Legal Fanfold"},
            {"PredefinedPageFormat_GERMAN_STD_FANFOLD","German Standard Fanfold"},
            {"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3","Japanese Chou 3"},
            {"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4","Japanese Chou 4"},
            {"PredefinedPageFormat_LEDGER_TABLOID","Ledger Tabloid"},
            {"PredefinedPageFormat_LEGAL","Legal"},
            {"GradientOrientation_HORIZONTAL","가로"},
            {"GradientOrientation_HORIZONTAL_INVERSE","가로 역방향"},
            {"GradientOrientation_VERTICAL","세로"},
            {"GradientOrientation_VERTICAL_INVERSE","세로 역방향"},
            {"GradientOrientation_DIAGONAL_UP","대각선으로 위"},
            {"GradientOrientation_DIAGONAL_UP_INVERSE","대각선으로 이 역방향"},
            {"GradientOrientation_DIAGONAL_DOWN","대각선으로 아래"},
            {"GradientOrientation_DIAGONAL_DOWN_INVERSE","대각선으로 아래 역방향"},
            {"InvalidDrillAction","드릴 작업을 수행할 수 업습니다. 드릴 작업 명령이 잘못되었습니다."},
            {"CannotPerformDrillAction","드릴 작업을 수행할 수 없습니다. 컨텍스트 또는 프롬프트에 매개 변수가 없습니다."},
            {"Alerter","경고"},
            {"InvalidReportPartReference","요청한 부분 보고서를 검색할 수 없습니다. 부분 보고서 참조가 잘못되었거나 해당 데이터가 더 이상 존재하지 않습니다."},
            {"NoCssException","이 문서에 대해 등록된 CSS가 없습니다."},
            {"SameCssException","선택한 CSS는 이미 현재 문서에서 사용 중입니다."},
            {"InvalidFormulaException","{0} 수식 {1} 구문을 분석할 수 없습니다."}
        };
    }
}
