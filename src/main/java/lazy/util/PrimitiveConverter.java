/*
 * Converts any value to a boolean, int, float, double, byte, short, long or char, returned boxed,
 * for a target Class given as either the primitive or the wrapper type. convert picks the target
 * by class and calls that type's Object overload. That overload maps null to false or zero and
 * returns a value already of the target type unchanged. Otherwise it casts to Boolean, Number,
 * Character or String to reach a typed overload, and any other value gives a fixed default: true
 * for boolean, zero for the rest. Text goes through convertN, which parses it as a decimal or
 * rebuilds it from its digits.
 */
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
		// Only this first attempt trims; the fallback below uses value untrimmed, so spaces become
		// zeros, e.g. " 1x" is rebuilt as "010" and gives 10.
		try {
			return new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			// 不是數字格式的文字，逐字轉換
		}
		int firstIndex = value.indexOf(".");
		int lastIndex = value.lastIndexOf(".");
		// Two or more dots cannot form a number, so "1.2.3" gives 0; with one dot, "v1.5" is
		// rebuilt as "01.5" and gives 1.5.
		if (firstIndex != lastIndex) {
			return new BigDecimal("0");
		}
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c == '.') {
				sb.append(c);
			} else {
				// A minus sign is not a digit here, so "-5x" is rebuilt as "050" and gives 50.
				sb.append(convertI(c).toString());
			}
		}
		return new BigDecimal(sb.toString());
	}

	/**
	 * Only values above zero are true; negative numbers, zero and NaN give false.
	 */
	private static Boolean convertBool(Number value) {
		return value.doubleValue() > 0;
	}

	private static Boolean convertBool(Character value) {
		return value != (char) 0;
	}

	/**
	 * Only "true" in any letter case gives true; "1" or "yes" give false.
	 */
	private static Boolean convertBool(String value) {
		return "true".equalsIgnoreCase(value);
	}

	/**
	 * Every branch casts before calling, so overload resolution picks the typed method at compile
	 * time; passing value uncast would call this method again without end. Any other non-null
	 * object counts as true.
	 */
	private static Boolean convertBool(Object value) {
		if (value == null) {
			return false;
		}
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof Number) {
			return convertBool((Number) value);
		}
		if (value instanceof Character) {
			return convertBool((Character) value);
		}
		if (value instanceof String) {
			return convertBool((String) value);
		}
		return true;
	}

	private static Integer convertI(Boolean value) {
		return (value) ? 1 : 0;
	}

	private static Integer convertI(Number value) {
		return value.intValue();
	}

	private static Integer convertI(Character value) {
		int temp = value;
		// '7' is code 55 and gives 55 - 48 = 7; a letter, space or sign gives 0.
		return ((48 <= temp) && (temp <= 57)) ? (temp - 48) : 0;
	}

	private static Integer convertI(String value) {
		// BigDecimal.intValue drops the fraction, so "1.9" gives 1, and keeps only the low 32 bits
		// when the number is out of int range.
		return convertN(value).intValue();
	}

	private static Integer convertI(Object value) {
		if (value == null) {
			return 0;
		}
		if (value instanceof Integer) {
			return (Integer) value;
		}
		// Boolean is not a Number, so it needs its own branch and maps to 1 or 0.
		if (value instanceof Boolean) {
			return convertI((Boolean) value);
		}
		if (value instanceof Number) {
			return convertI((Number) value);
		}
		if (value instanceof Character) {
			return convertI((Character) value);
		}
		if (value instanceof String) {
			return convertI((String) value);
		}
		return 0;
	}

	private static Float convertF(Boolean value) {
		return convertI(value).floatValue();
	}

	private static Float convertF(Number value) {
		return value.floatValue();
	}

	private static Float convertF(Character value) {
		return convertI(value).floatValue();
	}

	private static Float convertF(String value) {
		// Parsing to BigDecimal first lets text such as "1.5e3" become 1500.0.
		return convertN(value).floatValue();
	}

	private static Float convertF(Object value) {
		if (value == null) {
			return 0F;
		}
		if (value instanceof Float) {
			return (Float) value;
		}
		if (value instanceof Boolean) {
			return convertF((Boolean) value);
		}
		if (value instanceof Number) {
			return convertF((Number) value);
		}
		if (value instanceof Character) {
			return convertF((Character) value);
		}
		if (value instanceof String) {
			return convertF((String) value);
		}
		return 0F;
	}

	private static Double convertD(Boolean value) {
		return convertI(value).doubleValue();
	}

	private static Double convertD(Number value) {
		return value.doubleValue();
	}

	private static Double convertD(Character value) {
		return convertI(value).doubleValue();
	}

	private static Double convertD(String value) {
		return convertN(value).doubleValue();
	}

	private static Double convertD(Object value) {
		if (value == null) {
			return 0D;
		}
		if (value instanceof Double) {
			return (Double) value;
		}
		if (value instanceof Boolean) {
			return convertD((Boolean) value);
		}
		if (value instanceof Number) {
			return convertD((Number) value);
		}
		if (value instanceof Character) {
			return convertD((Character) value);
		}
		if (value instanceof String) {
			return convertD((String) value);
		}
		return 0D;
	}

	private static Byte convertB(Boolean value) {
		return convertI(value).byteValue();
	}

	private static Byte convertB(Number value) {
		// Narrowing keeps the low 8 bits, so 300 gives 44 and 128 gives -128.
		return value.byteValue();
	}

	private static Byte convertB(Character value) {
		return convertI(value).byteValue();
	}

	private static Byte convertB(String value) {
		return convertN(value).byteValue();
	}

	private static Byte convertB(Object value) {
		if (value == null) {
			return 0;
		}
		if (value instanceof Byte) {
			return (Byte) value;
		}
		if (value instanceof Boolean) {
			return convertB((Boolean) value);
		}
		if (value instanceof Number) {
			return convertB((Number) value);
		}
		if (value instanceof Character) {
			return convertB((Character) value);
		}
		if (value instanceof String) {
			return convertB((String) value);
		}
		return 0;
	}

	private static Short convertShort(Boolean value) {
		return convertI(value).shortValue();
	}

	private static Short convertShort(Number value) {
		return value.shortValue();
	}

	private static Short convertShort(Character value) {
		return convertI(value).shortValue();
	}

	private static Short convertShort(String value) {
		return convertN(value).shortValue();
	}

	private static Short convertShort(Object value) {
		if (value == null) {
			return 0;
		}
		if (value instanceof Short) {
			return (Short) value;
		}
		if (value instanceof Boolean) {
			return convertShort((Boolean) value);
		}
		if (value instanceof Number) {
			return convertShort((Number) value);
		}
		if (value instanceof Character) {
			return convertShort((Character) value);
		}
		if (value instanceof String) {
			return convertShort((String) value);
		}
		return 0;
	}

	private static Long convertL(Boolean value) {
		return convertI(value).longValue();
	}

	private static Long convertL(Number value) {
		return value.longValue();
	}

	private static Long convertL(Character value) {
		return convertI(value).longValue();
	}

	private static Long convertL(String value) {
		return convertN(value).longValue();
	}

	private static Long convertL(Object value) {
		if (value == null) {
			return 0L;
		}
		if (value instanceof Long) {
			return (Long) value;
		}
		if (value instanceof Boolean) {
			return convertL((Boolean) value);
		}
		if (value instanceof Number) {
			return convertL((Number) value);
		}
		if (value instanceof Character) {
			return convertL((Character) value);
		}
		if (value instanceof String) {
			return convertL((String) value);
		}
		return 0L;
	}

	private static Character convertC(Boolean value) {
		return (value) ? 'T' : 'F';
	}

	private static Character convertC(Number value) {
		// Valid code points run from 0 to 0x10FFFF; the cast keeps the low 16 bits, so values
		// above 0xFFFF wrap, and anything outside the range, such as -1, gives '\n'.
		int codePoint = value.intValue();
		return (Character.isValidCodePoint(codePoint)) ? (char) codePoint
				: '\n';
	}

	private static Character convertC(String value) {
		// Returns the first character; an empty string throws ArrayIndexOutOfBoundsException.
		return value.toCharArray()[0];
	}

	private static Character convertC(Object value) {
		if (value == null) {
			// null and unhandled types give the char with code 0, not the digit '0'.
			return 0;
		}
		if (value instanceof Character) {
			return (Character) value;
		}
		if (value instanceof Boolean) {
			return convertC((Boolean) value);
		}
		if (value instanceof Number) {
			return convertC((Number) value);
		}
		if (value instanceof String) {
			return convertC((String) value);
		}
		return 0;
	}

	/**
	 * Returns null when c is none of the eight handled types, e.g. String.class or void.class.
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
