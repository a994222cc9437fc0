/*
 * Holds one table column in the form the generator needs: column name, key and identity flags,
 * simple Java type name and a camel-case property name. Setting the column name fills in the
 * property name through dbStringToJavaString, which the generator also uses to turn table names
 * into class names.
 */
package lazy2.tool.beangenerator;

import lazy2.util.StringUtil;

// ===========================================================================================
public class ColumnDefinition {
	// =====================================================
	// fields
	private String columnName;
	private boolean primaryKey = false;
	private boolean identity = false;
	private String propertyClassName;
	private String propertyName;

	// =====================================================
	// getters/setters
	public String getColumnName() {
		return columnName;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public boolean isIdentity() {
		return identity;
	}

	public String getPropertyClassName() {
		return propertyClassName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
		// There is no property-name setter, so the property name always follows the column name.
		this.propertyName = dbStringToJavaString(columnName);
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setIdentity(boolean identity) {
		this.identity = identity;
	}

	public void setPropertyClassName(String propertyClassName) {
		this.propertyClassName = propertyClassName;
	}

	// =====================================================
	// PRIVATE
	// =====================================================
	private static StringBuffer sb = new StringBuffer();
	// PUBLIC
	// =====================================================

	/**
	 * Converts a database identifier (e.g. USER_NAME) to a camel-case Java name (userName).
	 *
	 * @param dbString
	 * @return
	 */
	public static String dbStringToJavaString(String dbString) {
		// One static buffer is shared by all calls and reset first. toString returns a separate
		// string, so earlier results are unaffected.
		sb.setLength(0);
		// A null input gives an empty string.
		if (dbString != null) {
			if (dbString.indexOf("_") != -1) {
				String[] split = dbString.split("_");
				for (int i = 0, len = split.length; i < len; i++) {
					if (i == 0) {
						sb.append(split[i].toLowerCase());
					} else {
						sb.append(StringUtil.toUpperCase(split[i].toLowerCase(), 0));
					}
				}
			} else {
				// Without underscores, a name starting in lower case is kept (orderId). Otherwise
				// the whole name is lower-cased, so ORDERS becomes orders and OrderId becomes
				// orderid.
				if (Character.isLowerCase(dbString.charAt(0))) {
					sb.append(dbString);
				} else {
					sb.append(dbString.toLowerCase());
				}
			}
		}
		return sb.toString();
	}
}
