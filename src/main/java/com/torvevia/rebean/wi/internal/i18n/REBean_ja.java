/*
 * Supplies Japanese display text for the report engine beans as a fixed table of key and text
 * pairs, exposed through getContents, which overrides the method inherited from REBean. The table
 * is one static array, built once when the class is initialized and shared by every instance, and
 * getContents hands back that same array on each call. Keys fall into exception messages, user
 * messages, page format names, gradient orientation names and a few summary labels. Some texts
 * carry numbered placeholders such as {0} and {1}, which stay literal here and must be filled in
 * by whoever formats the message.
 */
package com.torvevia.rebean.wi.internal.i18n;

/**
 * Resources for REBeans (Report Engines Beans).
 */

public class REBean_ja extends REBean {
	
	/**
	 * Each row holds exactly two elements, a String key in slot 0 and its Japanese text in slot 1.
	 * Placeholders count from zero, so InavalidPathIndex takes two arguments, index then size:
	 * given 3 and 2 it reads インデックス = 3、サイズ = 2. ArgumentExceptionPattern is only "{0}: {1}", so
	 * given a name and the ArgumentOutOfRange text it yields the name, a colon, a space, then that
	 * text. Keys must be matched exactly as spelled, including InavalidPathIndex and
	 * OutOfRangeWhileUpdting. SumLabel and TotalLabel both map to 合計:, so the two labels print
	 * identically.
	 */
	private static final Object[][] CONTENTS = {
  		
  		///////////////////////////////////////////////////////////////////////////////
  		///////////////////////////////////////////////////////////////////////////////
  		//////////////////////         EXCEPTIONS       ///////////////////////////////
  		///////////////////////////////////////////////////////////////////////////////
  		///////////////////////////////////////////////////////////////////////////////
		{"InvalidSectionPathFormat","セクションパスの形式が無効です。"},
		{"InvalidSectionPath","セクションパスが無効です。"},
		{"InvalidArray","このコンテキストでは配列は無効です。"},
		{"InvalidLovType","このコンテキストでは LovType 引数は無効です。"},
		{"InvalidBatchSize","バッチサイズを負数またはゼロにすることはできません。"},
		{"InvalidOutputFormatType","このコンテキストでは OutputFormatType 引数は無効です。"},
		{"XmlWriteException","Web Intelligence サーバに送るメッセージの作成に失敗しました。管理者に連絡してください。"},
		{"ServerCommException","Web Intelligence サーバの呼び出しに失敗しました。管理者に連絡してください。"},
		
		{"ClassLoadError","必要なコンポーネントをロードできませんでした。管理者に連絡してください。"},
		{"ServerXmlInvalid","Web Intelligence サーバから無効な XML が返されました。管理者に連絡してください。"},
		
		{"StorageGetFromFail", "保存トークンを取得中にエラーが発生しました。"},
        {"StorageGetFromObsolete", "渡された古いトークンを持つドキュメントを取得できませんでした。"},
        {"StorageGetFromMalformed", "渡された不正なトークンを持つドキュメントを取得できませんでした。"},
		{"StorageGetFail", "SDK - ドキュメント出力ファイルの取得に失敗しました。" },
		
        {"CouldNotReachServer", "Web Intelligence サーバに接続できませんでした。管理者に連絡してください。"},
        
  		{"ArgumentExceptionPattern", "{0}: {1}"},
  		{"ArgumentOutOfRange","引数が範囲外です。"},
    	
  		
  		///////////////////////////////////////////////////////////////////////////////
  		//////////////////////         USER  MESSAGES       ///////////////////////////
  		///////////////////////////////////////////////////////////////////////////////
  		{"UserInputForPrompt","クエリのプロンプトにユーザの入力が必要です。"},
  		{"UserInputForContext","クエリ用のユニバースコンテキストを選択するため、ユーザの入力が必要です。"},
  		{"TooManyOperands","現在の演算子はオペランドが多すぎます。"},
  		{"NotEnoughOperands","現在の演算子はオペランドが不足しています。"},
  		{"FltrNoPrompts","このレポートレベルで作成したフィルタではプロンプトを実行できません。"},
  		{"FltrNoPrecondOperand","定義済みの条件の演算子やオペランドは変更できません。"},
  		{"NoFcOperand","FilterConditionOperand がありません。"},
  		{"LikeOperatorOnNonText","LIKE 演算子と NOT_LIKE 演算子は ObjectType.TEXT オブジェクトでのみ適用できます。"},
  		{"IllegalOperatorOnDocFilter","指定した演算子はドキュメントフィルタには適用できません。"},
  		{"UnableToAttachALov", "関連付けられているソースオブジェクトに LOV がないため、LOV をプロンプトに添付できません。"},
  		{"IncompatibleObjsComparison", "フィルタ条件の比較に互換性のないデータソースオブジェクトがあります。"},
  		{"ObjectNameMask", "=????"},
  		{"ExprNotInAxis", "軸に式がありません。"},
  		{"OnlyMeasureObj", "この軸ではメジャーオブジェクトのみ使用できます。"},
  		{"MeasureInSection", "セクションはメジャーを基にすることはできません。"},
  		{"TwoExprInSection", "セクションの軸に 2 つ以上の式を追加することはできません。"},
  		{"CircularAttachment", "循環添付は許可されていません。"},
  		{"ExprNotInCell", "式がテーブルセルの式と一致しません。"},
  		{"AttachDifferentContainer", "同じ ReportElementContainer 内にない要素は添付できません。"},
  		{"HorAttachmentOnSection", "セクションへの水平添付は許可されていません。"},
  		{"CannotRemoveBody", "テーブルボディからすべての行と列を削除することはできません。最低 1 行 1 列は残す必要があります。"},
  		{"OnlyDimensionObj", "この軸ではディメンションと詳細オブジェクトのみ使用できます。"},
        {"NoAdditionalObj", "ブロックの形状に基づいたブロック軸上にオブジェクトを追加することはできません。"},
        {"DoubleSideAttachment", "このレポート要素には、両面の添付ファイルを含めることができません。"},
        {"CellRemoved", "テーブルセルがテーブルから削除されました。"},
        {"EmptyQuery", "空のクエリは実行できません。"},
        {"CannotDeleteLastDP", "最後のオプションプロンプトを削除できません。"},
        {"DPNameExists", "指定した名前のオプションプロンプトはすでに存在します。"},
        {"UncompatibleCombinedQueries", "複合クエリに一致しない結果オブジェクトがあります。"},
        {"AreCombinedQueries", "DataProvider.getQuery() を使って複合クエリを取得できません。"},
        {"NotEnoughDSObjects", "式の削除に十分なデータソースオブジェクトがありません。"},
        {"DSObjectNameExists", "リンクを作成できません。({0}) という名前のリンクがすでに存在します。"},
        {"OutOfRangeWhileUpdting", "新しい値の一覧がサポートされるサイズより大きい CustomSortLov は更新できません。" },
        {"OutOfRangeWhileCreating", "レポート式の LOV のサイズが CustomSortLov のサポートサイズより大きい場合、CustomSortLov を作成できません。" },
        {"OutOfRangeWhileEditing", "レポート式の LOV のサイズが CustomSortLov のサポートサイズより大きい場合、CustomSortLov を編集できません。" },
        {"SessionInitFail", "SDK - サーバセッションの初期化に失敗しました。"},
        {"UnableToLoadSessionTypeProperties","sessiontype.properties ファイルをロードできません。"},      
        {"SessionTimeOut", "Web Intelligence セッションが無効になりました。"},
		{"CouldNotWriteStream","出力ストリームに書き込むことができませんでした。管理者に連絡してください。"},
		
		
		{"EngineTransformer", "SDK - XML TRANSFORMER の取得に失敗しました。"},
		
		{"ConfigTempFail", "webi.properties ファイルからの一時ディレクトリの取得に失敗しました。管理者に連絡してください。"},
		
        {"DPResultFail", "SDK - DP 結果の取得に失敗しました。"},
		

		{"DrillSerialize", "SDK - ドリルのための XML のシリアル化に失敗しました。"},
		{"DrillXml", "DK - XML ファクトリの作成に失敗しました。"},
		
		{"EngineTranslet", "SDK - トランスレットの初期化に失敗しました。"},

		{"StorageCreateFail", "SDK - 一時ディレクトリからの保存ファイルの作成に失敗しました。"},

		{"ViewParser", "SDK - XML パーサの ID の取得に失敗しました。"},

		{"ViewTransform", "SDK - XML の HTML への変換に失敗しました。"},

		{"OutOfMemory", "コンテンツを取得できません。メモリ不足です。管理者に連絡してください。" },
		{"RecordsetCacheError", "キャッシュファイルへのアクセス中にエラーが発生しました。" },
		{"InvalidPromptOperation", "プロンプトの無効な操作が通知されました。" },
 		{"InvalidComparisonOperator", "比較演算子の値は ANY である必要があります。" },
 		{"DifferentPaddingValues", "要求した余白と異なる値です (上下または左右)。"},
 		{"AlerterIDInvalid", "アラータの ID が無効です。"},
 		{"InvalidVariableQualification", "無効な変数の資格: {0}。"},
  		{"FormulaAsVariableDimension", "ディメンション {0} に関連付けられているため、式を使用して変数を作成できません。"},
  		{"VariableDimensionNotDimension", "次のディメンションではありません: {0}。"},
  		{"VariableNameExists", "変数名はすでに {0} で使用されています。"},
  		{"RecordSetIsClosed", "レコードセットが閉じられました。"},
  		{"SectionHeaderName", "セクション:"},
  		{"FormulaOnDocFilter", "式にドキュメントフィルタを作成できません。"}, 
  		{"CouldNotHandleReportElementCopy", "このコンテナ内のレポート要素をコピーできません。"},
  		{"Block", "ブロック"}, 
  		{"Cell", "セル"}, 
  		{"InvalidServerProtocolVersion", "サーバのバージョンとクライアントのバージョンに互換性がありません。BusinessObjects 管理者に問い合わせてください。"},
  		{"CountLabel", "件数:"}, 
  		{"MinLabel", "最小:"}, 
  		{"MaxLabel", "最大:"}, 
  		{"SumLabel", "合計:"}, 
  		{"TotalLabel", "合計:"}, 
  		{"PercentLabel", "パーセンテージ:"}, 
  		{"AverageLabel", "平均:"}, 
  		{"PercentHeader","パーセンテージ"},
  		{"UnableFetchInRandomOrder", "ランダム順のフェッチモードでは複合クエリの互換性がなくなります。"},
  		{"InavalidPathIndex", "無効なパス: インデックス = {0}、サイズ = {1}。"},  		
  		{"MapPath", "SDK - レポートマップのパスが無効です"},  		
  		{"SamplingIncompatibleWithCombinedQuery", "標本抽出モードが有効になっていると、複合クエリの互換性がなくなります。"},
  		{"OutRowColumnAttachment","異なる行または列の値を持つ要素への添付は、許可されていません。"},
  		{"BreakNotFoundInTable", "ブレークは現在のテーブルで定義されていません。"},
  		{"InvalidResourceStream", "指定されたストリームから {0} バイトを読み取れませんでした。"},
  		{"AlerterNotInDictionary", "アラータは現在のドキュメント内に定義されていません。"},
        {"IllegalTrackDataChangeState","データ変更の追跡アクションを実行するには、データ変更の追跡モードを有効化する必要があります。"},
  		{"RestrictionViolation","指定した式はフィード制限の 1 つに違反します。"},
        {"VisualizationFramework","ビジュアライゼーションフレームワークで例外が発生しました。"},
        {"NoAxisForFeed", "指定したフィードの軸が見つかりません。"},
        {"RenderSampleVisualization", "ビジュアライゼーションフレームワークはサンプルを表示できません。"},        
        {"IllegalDrillState","ドリルアクションを実行するためにドリルモードを有効化する必要があります"},
        
		{"ReportTitle", "レポートタイトル"},
		{"ReportName","レポート"},
		{"PredefinedPageFormat_A4","A4"},
		{"PredefinedPageFormat_A3","A3"},
		{"PredefinedPageFormat_A2","A2"},
		{"PredefinedPageFormat_A1","A1"},
		{"PredefinedPageFormat_A0","A0"},
		{"PredefinedPageFormat_LETTER","Letter"},
		{"PredefinedPageFormat_SIX_3_4_ENVELOPE","No. 6 3/4 封筒"},
		{"PredefinedPageFormat_A5","A5"},
		{"PredefinedPageFormat_A6","A6"},
		{"PredefinedPageFormat_B4","B4"},
		{"PredefinedPageFormat_B4_JIS","B4 日本工業規格 (JIS)"},
		{"PredefinedPageFormat_B5","B5"},
		{"PredefinedPageFormat_B5_JIS","B5 日本工業規格 (JIS)"},
   		{"PredefinedPageFormat_ENVELOPE_9","No. 9 封筒"},
   		{"PredefinedPageFormat_ENVELOPE_C5","C5 封筒"},
   		{"PredefinedPageFormat_ENVELOPE_C6","C6 封筒"},
   		{"PredefinedPageFormat_ENVELOPE_DL","DL 封筒"},
   		{"PredefinedPageFormat_EXECUTIVE","Executive"},
   		{"PredefinedPageFormat_GERMAN_LEGAL_FANFOLD","German legal fanfold"},
   		{"PredefinedPageFormat_GERMAN_STD_FANFOLD","German standard fanfold"},
   		{"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_3","Japanese chou 3"},
   		{"PredefinedPageFormat_JAPANESE_ENVELOPE_CHOU_4","Japanese chou 4"},
   		{"PredefinedPageFormat_LEDGER_TABLOID","Ledger tabloid"},
   		{"PredefinedPageFormat_LEGAL","Legal"},
   		
        // gradient orientations
        {"GradientOrientation_HORIZONTAL", "水平"},
        {"GradientOrientation_HORIZONTAL_INVERSE", "反転した水平"},
        {"GradientOrientation_VERTICAL", "垂直"},
        {"GradientOrientation_VERTICAL_INVERSE", "反転した垂直"},
        {"GradientOrientation_DIAGONAL_UP", "右上がり"},
        {"GradientOrientation_DIAGONAL_UP_INVERSE", "反転した右上がり"},
        {"GradientOrientation_DIAGONAL_DOWN", "右下がり"},
        {"GradientOrientation_DIAGONAL_DOWN_INVERSE", "反転した右下がり"},
        
        {"InvalidDrillAction", "ドリルアクションを実行できません。ドリルアクションコマンドが間違っています。"},
        {"CannotPerformDrillAction", "ドリルアクションを実行できません。コンテキストまたはプロンプトにパラメータがありません。"},
        {"Alerter", "アラータ"},
        {"InvalidReportPartReference", "要求されたレポートパーツを取得できません。レポートパーツの参照先が無効か、対応するデータが存在しません。"},
        {"NoCssException", "このドキュメント用に登録されている CSS が見つかりません。"},
        {"SameCssException", "選択した CSS は現在のドキュメントがすでに使用しています。"},
  		{"InvalidFormulaException", "{0} 式 {1} を解析できません。"}

    };

	/**
	 * Overrides the REBean method so that lookups through this class draw on the Japanese table
	 * above. No copy is made, so the caller receives the static array itself. A value written into
	 * any row by one caller would therefore be seen by every later call and by every other
	 * instance, since all of them share the one field.
	 */
	@Override
	public Object[][] getContents() {
		// Returning the field directly means each call does no allocation and takes the same time,
		// however many rows the table holds.
		return CONTENTS;
	}
}
