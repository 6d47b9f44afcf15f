/*
 * Maps the Chinese labels used in the filter lists (school stage, subject, grade, resource source,
 * price type, sort order, resource type, account type and notice type) to integer codes, and maps
 * codes back to labels. The public arrays supply the choices to show. The private maps are filled
 * once by the static blocks when the class loads, and they drive the label-to-code getters. Most
 * code-to-name getters index local copies of the label arrays instead, so each code must equal its
 * label's position there. The label 全部 usually stands for no filter: the getters turn it into a
 * null code, and the name getters fall back to it.
 */
package com.lanvovex.marketresource.tv.parent.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 字典项
 * 
 * 
 */
public class Dictionary {

	/**
	 * Index 0 of these lists is the "no filter" choice: the code lookups below return null for 全部,
	 * and parsePriceRange returns null for priceRanges[0]. sortOrders and noticeTypes have no such
	 * entry.
	 */
	public static String[] priceRanges = { "全部", "0-50", "50-100", "100-200",
			"200-500", "500-1000" };
	public static String[] schoolStages = { "全部", "小学", "初中", "高中" };
	public static String[] subjects = { "全部", "语文", "数学", "英语", "科学", "物理",
			"化学", "生物", "政治", "历史与社会", "地理", "历史" };
	public static String[] grades = { "全部", "一年级", "二年级", "三年级", "四年级",
			"五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三" };
	public static String[] resourceSources = { "全部", "创建的", "获取的" };
	public static String[] priceTypes = { "全部", "免费", "收费" };
	/**
	 * Unlike the other lists, this one has no 全部 entry, and every label has a code in sortCodes
	 * from 1 to 3.
	 */
	public static String[] sortOrders = { "最新靠前", "人气高靠前", "价格低靠前" };
	public static String[] resourceTypes = { "全部", "教案", "视频", "试题", "试卷",
			"学习单" };
	public static String[] basicResourceTypes = { "全部", "教案", "视频", "试题",
			"试卷" };
	/**
	 * These labels line up with accountCodes, which is the only map that gives 全部 its own code, 0.
	 */
	public static String[] accountTypes = { "全部", "收入", "支出" };

	/**
	 * The array order differs from the codes in noticeCodes: 不通知 is first here but has code 3.
	 */
	public static String[] noticeTypes = { "不通知", "全部通知", "收费", "免费" };

	/**
	 * Label-to-code maps, filled by the static blocks below.
	 */
	private static Map<String, Integer> stageCodes = new HashMap<String, Integer>();
	private static Map<String, Integer> subjectCodes = new HashMap<String, Integer>();
	private static Map<String, Integer> gradeCodes = new HashMap<String, Integer>();
	private static Map<String, Integer> sourceCodes = new HashMap<String, Integer>();
	private static Map<String, Integer> priceCodes = new HashMap<String, Integer>();
	private static Map<String, Integer> sortCodes = new HashMap<String, Integer>();
	private static Map<String, Integer> resourceTypeCodes = new HashMap<String, Integer>();
	private static Map<String, Integer> accountCodes = new HashMap<String, Integer>();

	/**
	 * Notice codes run 全部通知 0, 免费 1, 收费 2, 不通知 3.
	 */
	private static Map<String, Integer> noticeCodes = new HashMap<String, Integer>();

	/**
	 * Turns a priceRanges label into {lower, upper}, e.g. "50-100" gives {50.0, 100.0}. Labels are
	 * matched by index, so reordering priceRanges changes the bounds. Null, empty, priceRanges[0]
	 * and unlisted labels all give null.
	 */
	public static Double[] parsePriceRange(String label) {
		Double[] range = null;
		if (label != null && !label.equals("") && !label.equals(priceRanges[0])) {
			range = new Double[2];
			if (label.equals(priceRanges[1])) {
				range[0] = 0d;
				range[1] = 50d;
			} else if (label.equals(priceRanges[2])) {
				range[0] = 50d;
				range[1] = 100d;
			} else if (label.equals(priceRanges[3])) {
				range[0] = 100d;
				range[1] = 200d;
			} else if (label.equals(priceRanges[4])) {
				range[0] = 200d;
				range[1] = 500d;
			} else if (label.equals(priceRanges[5])) {
				range[0] = 500d;
				range[1] = 1000d;
			} else {
				// An unlisted label drops the array allocated above, so the caller gets null
				// rather than {null, null}.
				range = null;
			}
		}
		return range;
	}

	/**
	 * Reverse of parsePriceRange. A non-empty range needs two numeric strings, or parseDouble
	 * throws NumberFormatException. Any pair not listed, such as {0, 100}, falls back to
	 * priceRanges[0].
	 */
	public static String formatPriceRange(String[] range) {
		if (range == null || range.length == 0) {
			return priceRanges[0];
		}
		// The Doubles are unboxed for the == tests below, so both "50" and "50.0" match, e.g.
		// {"50", "100.0"} gives 50-100.
		Double start = Double.parseDouble(range[0]);
		Double end = Double.parseDouble(range[1]);
		if (start == 0d && end == 50d) {
			return priceRanges[1];
		}
		if (start == 50d && end == 100d) {
			return priceRanges[2];
		}
		if (start == 100d && end == 200d) {
			return priceRanges[3];
		}
		if (start == 200d && end == 500d) {
			return priceRanges[4];
		}
		if (start == 500d && end == 1000d) {
			return priceRanges[5];
		}
		return priceRanges[0];
	}

	static {
		// Source codes start at 0, while stage, subject, grade and resource type codes start at 1.
		sourceCodes.put("创建的", 0);
		sourceCodes.put("获取的", 1);
	}

	static {
		sortCodes.put("最新靠前", 1);
		sortCodes.put("人气高靠前", 2);
		sortCodes.put("价格低靠前", 3);
	}

	static {
		// Price codes are 0 for free and 1 for paid, and 全部 has no code.
		priceCodes.put("免费", 0);
		priceCodes.put("收费", 1);
	}

	static {
		resourceTypeCodes.put("教案", 1);
		resourceTypeCodes.put("视频", 2);
		resourceTypeCodes.put("试题", 3);
		resourceTypeCodes.put("试卷", 4);
		resourceTypeCodes.put("学习单", 5);
	}

	static {
		// Codes 1 to 3 match the indexes in getStageName's array, which also has 幼儿园 at 4, a stage
		// with no code here.
		stageCodes.put("小学", 1);
		stageCodes.put("初中", 2);
		stageCodes.put("高中", 3);
	}

	static {
		// Each code equals the label's index in subjects, so getSubjectName(code) reverses this,
		// e.g. 物理 gives 5, and subjects[5] is 物理.
		subjectCodes.put("语文", 1);
		subjectCodes.put("数学", 2);
		subjectCodes.put("英语", 3);
		subjectCodes.put("科学", 4);
		subjectCodes.put("物理", 5);
		subjectCodes.put("化学", 6);
		subjectCodes.put("生物", 7);
		subjectCodes.put("政治", 8);
		subjectCodes.put("历史与社会", 9);
		subjectCodes.put("地理", 10);
		subjectCodes.put("历史", 11);
	}

	static {
		// Each code equals the label's index in grades, e.g. 高一 gives 10, and getGradeName(10)
		// gives 高一 again.
		gradeCodes.put("一年级", 1);
		gradeCodes.put("二年级", 2);
		gradeCodes.put("三年级", 3);
		gradeCodes.put("四年级", 4);
		gradeCodes.put("五年级", 5);
		gradeCodes.put("六年级", 6);
		gradeCodes.put("七年级", 7);
		gradeCodes.put("八年级", 8);
		gradeCodes.put("九年级", 9);
		gradeCodes.put("高一", 10);
		gradeCodes.put("高二", 11);
		gradeCodes.put("高三", 12);
	}

	static {
		accountCodes.put("全部", 0);
		accountCodes.put("收入", 1);
		accountCodes.put("支出", 2);
	}

	static {
		noticeCodes.put("不通知", 3);
		noticeCodes.put("全部通知", 0);
		noticeCodes.put("收费", 2);
		noticeCodes.put("免费", 1);
	}

	/**
	 * Null, empty and 全部 give null, and so does any label missing from stageCodes, such as 幼儿园.
	 */
	public static Integer getStageCode(String stage) {
		if (stage == null || "".equals(stage) || stage.equals("全部")) {
			return null;
		}
		return stageCodes.get(stage);
	}

	public static Integer getSubjectCode(String subject) {
		if (subject == null || "".equals(subject) || subject.equals("全部")) {
			return null;
		}
		return subjectCodes.get(subject);
	}

	public static Integer getSourceCode(String source) {
		if (source == null || "".equals(source) || source.equals("全部")) {
			return null;
		}
		return sourceCodes.get(source);
	}

	/**
	 * Scans sourceCodes for the entry whose value matches, e.g. 1 gives 获取的. A null or unmatched
	 * code gives 全部.
	 */
	public static String getSourceName(Integer sourceCode) {
		if (sourceCode != null) {
			Iterator<Map.Entry<String, Integer>> iterator = sourceCodes.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Integer> entry = iterator.next();
				if (sourceCode == entry.getValue()) {
					return entry.getKey();
				}
			}
		}
		return "全部";
	}

	public static Integer getResourceTypeCode(String resourceType) {
		if (resourceType == null || "".equals(resourceType)
				|| resourceType.equals("全部")) {
			return null;
		}
		return resourceTypeCodes.get(resourceType);
	}

	/**
	 * Scans resourceTypeCodes the same way, e.g. 5 gives 学习单 and 9 gives 全部.
	 */
	public static String getResourceTypeName(Integer resourceTypeCode) {
		if (resourceTypeCode != null) {
			Iterator<Map.Entry<String, Integer>> iterator = resourceTypeCodes
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Integer> entry = iterator.next();
				if (resourceTypeCode == entry.getValue()) {
					return entry.getKey();
				}
			}
		}
		return "全部";
	}

	public static Integer getGradeCode(String grade) {
		if (grade == null || "".equals(grade) || grade.equals("全部")) {
			return null;
		}
		return gradeCodes.get(grade);
	}

	/**
	 * Groups grade labels by stage. It also accepts 小班, 中班 and 大班, which are not in grades, and
	 * gives 幼儿园 for them. Null, empty, 全部 and unknown labels give null.
	 */
	public static String getStageOfGrade(String gradeName) {
		String stageName = null;
		if (gradeName == null || "".equals(gradeName)) {
			return stageName;
		}
		if (gradeName.equals("一年级") || gradeName.equals("二年级")
				|| gradeName.equals("三年级") || gradeName.equals("四年级")
				|| gradeName.equals("五年级") || gradeName.equals("六年级")) {
			stageName = "小学";
		} else if (gradeName.equals("八年级") || gradeName.equals("七年级")
				|| gradeName.equals("九年级")) {
			stageName = "初中";
		} else if (gradeName.equals("高一") || gradeName.equals("高二")
				|| gradeName.equals("高三")) {
			stageName = "高中";
		} else if (gradeName.equals("小班") || gradeName.equals("中班")
				|| gradeName.equals("大班")) {
			stageName = "幼儿园";
		}
		return stageName;
	}

	/**
	 * Returns a Boolean null, not false, when either argument is null, so a caller that unboxes
	 * the result must check for null first. Otherwise it is true only when the grade falls in the
	 * stage by the same grouping as getStageOfGrade, e.g. (七年级, 初中) gives true and (七年级, 高中) gives
	 * false.
	 */
	public static Boolean isValidGradeStage(String grade, String stage) {
		if (grade == null || stage == null) {
			return null;
		}
		if ((grade.equals("一年级") || grade.equals("二年级")
				|| grade.equals("三年级") || grade.equals("四年级")
				|| grade.equals("五年级") || grade.equals("六年级"))
				&& stage.equals("小学")) {
			return true;
		}
		if ((grade.equals("八年级") || grade.equals("七年级") || grade
				.equals("九年级")) && stage.equals("初中")) {
			return true;
		}
		if ((grade.equals("高一") || grade.equals("高二") || grade.equals("高三"))
				&& stage.equals("高中")) {
			return true;
		}
		if ((grade.equals("小班") || grade.equals("中班") || grade.equals("大班"))
				&& stage.equals("幼儿园")) {
			return true;
		}
		return false;
	}

	/**
	 * Turns one subject code, or several codes separated by |, into names joined by 、, e.g. "2|5"
	 * gives 数学、物理. The input must not be null. Codes that don't parse or are out of range become
	 * empty names, so "2|x" gives 数学、.
	 */
	public static String formatSubjects(String subjectCodes) {
		String SUBJECT_INNTER = "、";
		String DISTRICT_INNER = "|";
		if (subjectCodes.indexOf(DISTRICT_INNER) == -1) {
			return Dictionary.getSubjectName(subjectCodes);
		} else {
			// The pipe is escaped because split takes a regex, and a bare | would match the empty
			// string at every position.
			String subjectArr[] = subjectCodes.split("\\" + DISTRICT_INNER);
			StringBuffer s = new StringBuffer();
			for (int i = 0; i < subjectArr.length; i++) {
				s.append(Dictionary.getSubjectName(subjectArr[i]));
				s.append(SUBJECT_INNTER);
			}
			// Removes the separator appended after the last name.
			s.delete(s.length() - SUBJECT_INNTER.length(), s.length());
			return s.toString();
		}
	}

	/**
	 * Parses the string as a code and indexes a local copy of the grade labels, e.g. "10" gives 高一
	 * and "0" gives 全部. Empty input gives "", and a value that is not numeric or is out of range
	 * is caught and also gives "".
	 */
	public static String getGradeName(String grade) {
		String[] grades = { "全部", "一年级", "二年级", "三年级", "四年级", "五年级",
				"六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三" };
		if (TextUtils.isEmpty(grade)) {
			return "";
		}
		String name = "";
		try {
			name = grades[Integer.parseInt(grade)];
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * Same lookup for an Integer code: null or out of range gives "".
	 */
	public static String getGradeName(Integer gradeCode) {
		String[] grades = { "全部", "一年级", "二年级", "三年级", "四年级", "五年级",
				"六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三" };
		String name = "";
		try {
			if (gradeCode == null) {
				return "";
			}
			name = grades[gradeCode];
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * Parses the string and indexes the subject labels, e.g. "3" gives 英语. Empty, non-numeric or
	 * out-of-range input gives "".
	 */
	public static String getSubjectName(String subject) {
		String[] subjects = { "全部", "语文", "数学", "英语", "科学", "物理", "化学",
				"生物", "政治", "历史与社会", "地理", "历史" };
		if (TextUtils.isEmpty(subject)) {
			return "";
		}
		String name = "";
		try {
			name = subjects[Integer.parseInt(subject)];
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * Same as the String overload, but null is checked instead of parsing.
	 */
	public static String getSubjectName(Integer subjectCode) {
		String[] subjects = { "全部", "语文", "数学", "英语", "科学", "物理", "化学",
				"生物", "政治", "历史与社会", "地理", "历史" };
		String name = "";
		try {
			if (subjectCode == null) {
				return "";
			}
			name = subjects[subjectCode];
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * This array has 幼儿园 at index 4, which the public schoolStages lacks, so "4" gives 幼儿园.
	 */
	public static String getStageName(String stage) {
		String[] stages = { "全部", "小学", "初中", "高中", "幼儿园" };
		if (TextUtils.isEmpty(stage)) {
			return "";
		}
		String name = "";
		try {
			name = stages[Integer.parseInt(stage)];
		} catch (Exception e) {
		}
		return name;
	}

	public static String getStageName(Integer stageCode) {
		String[] stages = { "全部", "小学", "初中", "高中", "幼儿园" };
		String name = "";
		try {
			if (stageCode == null) {
				return "";
			}
			name = stages[stageCode];
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * Index 0 reads 未知 instead of 全部, and an out-of-range code such as 7 keeps the 未知 default. A
	 * null code gives "" instead.
	 */
	public static String getResourceTypeNameOrUnknown(Integer resourceTypeCode) {
		String[] resourceTypes = { "未知", "教案", "视频", "试题", "试卷", "学习单" };
		String name = "未知";
		try {
			if (resourceTypeCode == null) {
				return "";
			}
			name = resourceTypes[resourceTypeCode];
		} catch (Exception e) {
		}
		return name;
	}
}
