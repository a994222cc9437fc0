package lazy.util;

import java.math.BigDecimal;

/**
 * 將任意值轉換成指定的原始型別（或其包裝類別）
 */
class PrimitiveConverter {
	/**
	 * A number such as "-12", "1.5e3" or " 7 " is read as it is. Any other text is rebuilt one
	 * character at a time: '.' is kept and every other character goes through
	 * convertI(Character), so only '0' to '9' keep their value. An empty string reaches
	 * new BigDecimal("") and throws NumberFormatException.
	 */
	private static BigDecimal convertN(String value) {
		try {
			return new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			// 不是數字格式的文字，逐字轉換
		}
		int firstIndex = value.indexOf(".");
		int lastIndex = value.lastIndexOf(".");
		// Two or more dots give 0. With no dot both indexes are -1, so parsing goes on.
		if (firstIndex != lastIndex) {
			return new BigDecimal("0");
		}
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c == '.') {
				sb.append(c);
			} else {
				sb.append(convertI(c).toString());
			}
		}
		return new BigDecimal(sb.toString());
	}

	/**
	 * Only values strictly above zero are true; 0, negatives and NaN are false.
	 */
	private static Boolean convertBool(Number $) {
		return ($.doubleValue() > 0) ? true : false;
	}

	/**
	 * Only the NUL character (code 0) is false.
	 */
	private static Boolean convertBool(Character $) {
		char temp = Character.valueOf($);
		return (temp != Character.valueOf((char) 0)) ? true : false;
	}

	/**
	 * Only "true" in any letter case is true; null and every other text are false.
	 */
	private static Boolean convertBool(String $) {
		return ("true".equalsIgnoreCase($)) ? true : false;
	}

	/**
	 * Null is false, and any type not listed below is true.
	 */
	private static Boolean convertBool(Object $) {
		if ($ == null) {
			return false;
		}
		if ($ instanceof Boolean) {
			return (Boolean) $;
		}
		if ($ instanceof Number) {
			return convertBool((Number) $);
		}
		if ($ instanceof Character) {
			return convertBool((Character) $);
		}
		if ($ instanceof String) {
			return convertBool((String) $);
		}
		return true;
	}

	private static Integer convertI(Boolean $) {
		return ($) ? 1 : 0;
	}

	/**
	 * intValue drops any fraction, so 3.9 becomes 3.
	 */
	private static Integer convertI(Number $) {
		return $.intValue();
	}

	private static Integer convertI(Character $) {
		int temp = $;
		// ASCII '0' to '9' (48 to 57) map to their digit value, so '7' (55) gives 7. Any other
		// character gives 0.
		return ((48 <= temp) && (temp <= 57)) ? (temp - 48) : 0;
	}

	private static Integer convertI(String $) {
		// The fraction is dropped, so "3.9" gives 3.
		return convertN($).intValue();
	}

	/**
	 * Integer is tested before Number so it is returned as is. Null and unlisted types give 0.
	 */
	private static Integer convertI(Object $) {
		if ($ == null) {
			return 0;
		}
		if ($ instanceof Integer) {
			return (Integer) $;
		}
		if ($ instanceof Boolean) {
			return convertI((Boolean) $);
		}
		if ($ instanceof Number) {
			return convertI((Number) $);
		}
		if ($ instanceof Character) {
			return convertI((Character) $);
		}
		if ($ instanceof String) {
			return convertI((String) $);
		}
		return 0;
	}

	private static Float convertF(Boolean $) {
		return convertI($).floatValue();
	}

	private static Float convertF(Number $) {
		return $.floatValue();
	}

	private static Float convertF(Character $) {
		return convertI($).floatValue();
	}

	private static Float convertF(String $) {
		return convertN($).floatValue();
	}

	/**
	 * The same dispatch order as convertI; null and unlisted types give 0.
	 */
	private static Float convertF(Object $) {
		if ($ == null) {
			return 0F;
		}
		if ($ instanceof Float) {
			return (Float) $;
		}
		if ($ instanceof Boolean) {
			return convertF((Boolean) $);
		}
		if ($ instanceof Number) {
			return convertF((Number) $);
		}
		if ($ instanceof Character) {
			return convertF((Character) $);
		}
		if ($ instanceof String) {
			return convertF((String) $);
		}
		return 0F;
	}

	private static Double convertD(Boolean $) {
		return convertI($).doubleValue();
	}

	private static Double convertD(Number $) {
		return $.doubleValue();
	}

	private static Double convertD(Character $) {
		return convertI($).doubleValue();
	}

	private static Double convertD(String $) {
		return convertN($).doubleValue();
	}

	private static Double convertD(Object $) {
		if ($ == null) {
			return 0D;
		}
		if ($ instanceof Double) {
			return (Double) $;
		}
		if ($ instanceof Boolean) {
			return convertD((Boolean) $);
		}
		if ($ instanceof Number) {
			return convertD((Number) $);
		}
		if ($ instanceof Character) {
			return convertD((Character) $);
		}
		if ($ instanceof String) {
			return convertD((String) $);
		}
		return 0D;
	}

	private static Byte convertB(Boolean $) {
		return convertI($).byteValue();
	}

	/**
	 * byteValue keeps the low 8 bits, so 300 gives 44.
	 */
	private static Byte convertB(Number $) {
		return $.byteValue();
	}

	private static Byte convertB(Character $) {
		return convertI($).byteValue();
	}

	private static Byte convertB(String $) {
		// The decimal is truncated and then narrowed, so "300" also gives 44.
		return convertN($).byteValue();
	}

	private static Byte convertB(Object $) {
		if ($ == null) {
			return 0;
		}
		if ($ instanceof Byte) {
			return (Byte) $;
		}
		if ($ instanceof Boolean) {
			return convertB((Boolean) $);
		}
		if ($ instanceof Number) {
			return convertB((Number) $);
		}
		if ($ instanceof Character) {
			return convertB((Character) $);
		}
		if ($ instanceof String) {
			return convertB((String) $);
		}
		return 0;
	}

	private static Short convertShort(Boolean $) {
		return convertI($).shortValue();
	}

	private static Short convertShort(Number $) {
		return $.shortValue();
	}

	private static Short convertShort(Character $) {
		return convertI($).shortValue();
	}

	private static Short convertShort(String $) {
		return convertN($).shortValue();
	}

	private static Short convertShort(Object $) {
		if ($ == null) {
			return 0;
		}
		if ($ instanceof Short) {
			return (Short) $;
		}
		if ($ instanceof Boolean) {
			return convertShort((Boolean) $);
		}
		if ($ instanceof Number) {
			return convertShort((Number) $);
		}
		if ($ instanceof Character) {
			return convertShort((Character) $);
		}
		if ($ instanceof String) {
			return convertShort((String) $);
		}
		return 0;
	}

	private static Long convertL(Boolean $) {
		return convertI($).longValue();
	}

	private static Long convertL(Number $) {
		return $.longValue();
	}

	private static Long convertL(Character $) {
		return convertI($).longValue();
	}

	private static Long convertL(String $) {
		return convertN($).longValue();
	}

	private static Long convertL(Object $) {
		if ($ == null) {
			return 0L;
		}
		if ($ instanceof Long) {
			return (Long) $;
		}
		if ($ instanceof Boolean) {
			return convertL((Boolean) $);
		}
		if ($ instanceof Number) {
			return convertL((Number) $);
		}
		if ($ instanceof Character) {
			return convertL((Character) $);
		}
		if ($ instanceof String) {
			return convertL((String) $);
		}
		return 0L;
	}

	private static Character convertC(Boolean $) {
		return ($) ? 'T' : 'F';
	}

	private static Character convertC(Number $) {
		int codePoint = $.intValue();
		// A number that is not a valid code point becomes '\n'.
		return (Character.isValidCodePoint(codePoint)) ? (char) codePoint
				: '\n';
	}

	private static Character convertC(String $) {
		// Only the first character is used; an empty string throws ArrayIndexOutOfBoundsException.
		return $.toCharArray()[0];
	}

	private static Character convertC(Object $) {
		// Null and unlisted types give character 0.
		if ($ == null) {
			return 0;
		}
		if ($ instanceof Character) {
			return (Character) $;
		}
		if ($ instanceof Boolean) {
			return convertC((Boolean) $);
		}
		if ($ instanceof Number) {
			return convertC((Number) $);
		}
		if ($ instanceof String) {
			return convertC((String) $);
		}
		return 0;
	}

	/**
	 * Primitive and wrapper classes are handled alike, and the result is always the boxed wrapper.
	 * An unsupported target class gives null.
	 */
	static Object convert(Class<?> c, Object value) {
		if ((Boolean.class.equals(c)) || (boolean.class.equals(c))) {
			return convertBool(value);
		} else if ((Integer.class.equals(c)) || (int.class.equals(c))) {
			return convertI(value);
		} else if ((Float.class.equals(c)) || (float.class.equals(c))) {
			return convertF(value);
		} else if ((Double.class.equals(c)) || (double.class.equals(c))) {
			return convertD(value);
		} else if ((Byte.class.equals(c)) || (byte.class.equals(c))) {
			return convertB(value);
		} else if ((Short.class.equals(c)) || (short.class.equals(c))) {
			return convertShort(value);
		} else if ((Long.class.equals(c)) || (long.class.equals(c))) {
			return convertL(value);
		} else if ((Character.class.equals(c)) || (char.class.equals(c))) {
			return convertC(value);
		} else {
			return null;
		}
	}
}
