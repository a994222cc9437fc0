/*
 * Holds a database type, host, port and schema, and builds the JDBC URL through JdbcUrlUtils the
 * first time it is asked for, reusing that string afterward. The three-argument constructor picks
 * a default port by type and then goes through the checks of the four-argument one.
 */
package lazy.tool;

import lazy.util.StringUtils;

public class JdbcUrl {
	
	private DBType dbType;
	private String address;
	private String port;
	private String schema;
	private String jdbcUrl;
	
	public JdbcUrl(DBType dbType, String address, String schema) {
		// Any type other than MySQL or MSSQLServer gets a null port here, which the four-argument
		// constructor rejects with IllegalArgumentException.
		this(dbType,
			 address,
			 dbType == DBType.MySQL ? "3306" : (dbType == DBType.MSSQLServer ? "1433" : null),
			 schema);
	}
	
	public JdbcUrl(DBType dbType, String address, String port, String schema) {
		if ( dbType == null || !StringUtils.hasText(address) || !StringUtils.hasText(port) || !StringUtils.hasText(schema) ) {
			throw new IllegalArgumentException();
		}
		this.dbType = dbType;
		this.address = address;
		this.port = port;
		this.schema = schema;
	}
	
	public DBType getDbType() {
		return dbType;
	}
	public String getAddress() {
		return address;
	}
	public String getPort() {
		return port;
	}
	public String getSchema() {
		return schema;
	}
	public String getJdbcUrl() {
		if (jdbcUrl == null) {
			this.jdbcUrl = JdbcUrlUtils.getJdbcUrl( dbType, address, port, schema );
		}
		return this.jdbcUrl;
	}
}
