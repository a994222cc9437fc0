/*
 * Holds a database type, address and schema, all required non-empty by the constructor, and turns
 * them into a JDBC URL. The instance getter builds the URL once through the static builder and
 * caches it.
 */
package lazy2.tool.beangenerator;

import lazy2.util.StringUtil;

public class JdbcUrl {

	private DBType dbType;
	private String address;
	private String schema;

	private String jdbcUrl;

	public JdbcUrl(DBType dbType, String address, String schema) {
		if (dbType == null || !StringUtil.hasText(address) || !StringUtil.hasText(schema)) {
			throw new IllegalArgumentException();
		}
		this.dbType = dbType;
		this.address = address;
		this.schema = schema;
	}
	
	public DBType getDbType() {
		return dbType;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getSchema() {
		return schema;
	}

	public String getJdbcUrl() {
		if (jdbcUrl == null) {
			this.jdbcUrl = getJdbcUrl(dbType, address, schema);
		}
		return jdbcUrl;
	}

	public static String getJdbcUrl(DBType dbType, String address, String schema) {
		if (dbType != null) {
			switch (dbType) {
			case MSSQLServer:
				return new StringBuilder("jdbc:jtds:sqlserver://")
						.append(address).append("/").append(schema).toString();
			case MySQL:
				return new StringBuilder("jdbc:mysql://")
						.append(address).append("/").append(schema).toString();
			case Oracle:
				return new StringBuilder("jdbc:oracle:thin:@//")
						.append(address).append("/").append(schema).toString();
			default:
				break;
			}
		}
		return null;
	}

}
