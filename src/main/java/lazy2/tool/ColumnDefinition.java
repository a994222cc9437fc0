/*
 * Holds one database column's name, key and identity flags and Java class name, and derives a
 * property name from the column name each time it is set.
 */
package lazy2.tool;

import lazy2.util.StringUtil;

public class ColumnDefinition {
	private String columnName; // 欄位名稱
	private boolean primaryKey = false;
	private boolean identity = false;
	private String propertyClassName; // 欄位的java class
	private String propertyName;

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
		// propertyName has no setter, so it changes only here.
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

	/**
	 * One buffer is shared by every call and every instance; each call clears it first.
	 */
	private static StringBuffer sb = new StringBuffer();

	public static String dbStringToJavaString(String dbString) {
		sb.setLength(0);
		if (dbString != null) {
			// Underscored names are split, with the first part lowercased and each later part
			// lowercased and passed to StringUtil.toUpperCase with index 0. For example,
			// "USER_NAME" gives "user" followed by that call's result for "name". A null name
			// gives "".
			if (dbString.indexOf("_") != -1) {
				String[] split = dbString.split("_");
				int len = split.length;
				for (int i = 0; i < len; i++) {
					if (i == 0) {
						sb.append(split[i].toLowerCase());
					} else {
						sb.append(StringUtil.toUpperCase(split[i].toLowerCase(),
								0));
					}
				}
			}else{
				// A name starting in lowercase is kept, so "userName" stays; otherwise the whole
				// name is lowercased, so "UserName" gives "username". An empty string throws here.
				if(Character.isLowerCase(dbString.charAt(0))){
					sb.append(dbString);
				}else{
					sb.append(dbString.toLowerCase());
					
				}
			}
		}
		return sb.toString();
	}
}
