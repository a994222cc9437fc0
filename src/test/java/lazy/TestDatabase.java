package lazy;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * The MariaDB that test.sh starts on this machine; the pom passes its settings as system
 * properties.
 */
public class TestDatabase {

	public static final String HOST = System.getProperty("test.db.host", "127.0.0.1");
	public static final String PORT = System.getProperty("test.db.port", "3306");
	public static final String USER = System.getProperty("test.db.user", "lazytest");
	public static final String PASSWORD = System.getProperty("test.db.password", "lazytest");

	public static String url(String schema) {
		return "jdbc:mysql://" + HOST + ":" + PORT + "/" + schema;
	}

	public static Connection connect(String schema) throws Exception {
		Class.forName("com.mysql.jdbc.Driver");
		return DriverManager.getConnection(url(schema), USER, PASSWORD);
	}

	/**
	 * Drops and creates the schema, then runs each statement in it.
	 */
	public static void createSchema(String schema, String... statements) throws Exception {
		Connection con = connect("");
		try {
			Statement stmt = con.createStatement();
			stmt.execute("DROP DATABASE IF EXISTS " + schema);
			stmt.execute("CREATE DATABASE " + schema);
			stmt.execute("USE " + schema);
			for (String sql : statements) {
				stmt.execute(sql);
			}
		} finally {
			con.close();
		}
	}
}
