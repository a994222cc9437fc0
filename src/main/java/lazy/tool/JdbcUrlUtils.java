package lazy.tool;

public class JdbcUrlUtils {
	
	public static String getJdbcUrl(DBType dbType, String address, String port, String schema) {
		String url = null;
		// Any other type leaves url null, and a null dbType makes the switch throw
		// NullPointerException.
		switch ( dbType ) {
			case MSSQLServer:
				url = new StringBuilder("jdbc:jtds:sqlserver://").append(address).append(":").append(port).append("/").append(schema).toString();
				break;
			case MySQL:
				url = new StringBuilder("jdbc:mysql://").append(address).append(":").append(port).append("/").append(schema).toString();
				break;
		}
		return url;
	}
	
	public static String getJdbcUrl(DBType dbType, String address, String schema) {
		String port = null;
		switch ( dbType ) {
			case MSSQLServer:
				port = "1433";
				break;
			case MySQL:
				port = "3306";
				break;
		}
		return getJdbcUrl( dbType, address, port, schema );
	}
}
