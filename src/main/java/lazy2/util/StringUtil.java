package lazy2.util;

public class StringUtil {

	/**
	 * Not null and not empty. Whitespace counts as text.
	 */
	public static boolean hasText(String s) {
		return s != null && s.length() > 0;
	}

	public static boolean isEmpty(String s) {
		return !hasText(s);
	}

	/**
	 * Not null and not blank after trim.
	 */
	public static boolean hasTextIgnoreWhitSpaces(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static boolean isEmptyIgnoreWhitSpaces(String s) {
		return !hasTextIgnoreWhitSpaces(s);
	}

	/**
	 * Upper-cases the char at index, so ("integer", 0) gives "Integer".
	 */
	public static String toUpperCase(String s, int index) {
		char[] chars = s.toCharArray();
		chars[index] = Character.toUpperCase(chars[index]);
		return new String(chars);
	}

	/**
	 * "userName" gives "getUserName".
	 */
	public static String toGetter(String property) {
		return "get" + toUpperCase(property, 0);
	}

	/**
	 * "userName" gives "setUserName".
	 */
	public static String toSetter(String property) {
		return "set" + toUpperCase(property, 0);
	}

	/**
	 * "getUserName" and "setUserName" give "userName". Any other name gives null.
	 */
	public static String toProperty(String methodName) {
		if (methodName == null || methodName.length() < 4
				|| !(methodName.startsWith("get") || methodName.startsWith("set"))) {
			return null;
		}
		return Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);
	}
}
