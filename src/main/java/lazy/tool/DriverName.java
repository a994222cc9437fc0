/*
 * JDBC driver class names to pass as driverName to BeanGenerator, one for SQL Server through jTDS
 * and one for MySQL.
 */
package lazy.tool;

/**
 * <h1>数据库驱动引用名称</h1>
 * <p><strong>DRIVER_NAME_JTDS_DRIVER：</strong>{@code Sql Server的驱动名称引用}</p>
 * <p><strong>DRIVER_NAME_MYSQL：</strong>{@code MySQL的驱动名称引用}</p>
 */
public class DriverName {

	public static final String DRIVER_NAME_JTDS_DRIVER = "net.sourceforge.jtds.jdbc.Driver";
	public static final String DRIVER_NAME_MYSQL = "com.mysql.jdbc.Driver";
	
}
