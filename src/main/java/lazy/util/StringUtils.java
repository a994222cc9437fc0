/*
 * String helpers. The single-string check and the getter, setter and property name conversions
 * delegate to lazy2.util.StringUtil, while retrieveDigits scans the text itself.
 */
package lazy.util;

import java.util.ArrayList;
import java.util.List;

import lazy2.util.StringUtil;

/**字串工具箱
 * 部分方法封裝於 lazy2.util.StringUtil
 */
public class StringUtils {

	public static boolean hasText(String s){
		return StringUtil.hasText(s);
	}

	/**
	 * 陣列不為null，且至少有一個元素
	 */
	public static boolean hasText(String[] s){
		return s != null && s.length > 0;
	}

	public static String toProperty(String methodName){
		return StringUtil.toProperty(methodName);
	}

	public static String toGetter(String property){
		return StringUtil.toGetter(property);
	}

	public static String toSetter(String property){
		return StringUtil.toSetter(property);
	}

	public static String toUpperCase(String s,int index){
		return StringUtil.toUpperCase(s, index);
	}

	/**
	 * 依序取出文字中的數字。
	 * @param isJoin true：相鄰的數字視為一個數，"2023/05/07" 為 [2023, 5, 7]；false：每個數字各為一個數
	 */
	public static List<Integer> retrieveDigits(String s,boolean isJoin){
		List<Integer> l = new ArrayList<Integer>();
		if(s == null)
			return l;
		// -1 marks that no joined number is in progress, because a run of digits always makes it
		// zero or more.
		int value = -1;
		for(int i = 0;i<s.length();i++){
			char c = s.charAt(i);
			if(Character.isDigit(c)){
				int digit = Character.digit(c, 10);
				if(!isJoin){
					l.add(digit);
				}else{
					// For "2023/05" the digits build 2, 20, 202 and 2023, and then the slash adds
					// 2023 to the list.
					value = (value<0)? digit : value*10+digit;
				}
			}else if(value>=0){
				l.add(value);
				value = -1;
			}
		}
		// A number that runs to the end of the text has no following non-digit to add it, so it is
		// added here.
		if(value>=0)
			l.add(value);
		return l;
	}
}
