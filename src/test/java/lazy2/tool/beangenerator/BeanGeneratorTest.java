/*
 * Checks BeanGenerator's failure on a bad login, the UPDATE constant it writes for a table, the
 * JdbcUrl text and driver name per database type, and the turning of column names into Java names
 * in both ColumnDefinition classes. The login case needs a MySQL server at TestDatabase's host and
 * port.
 */
package lazy2.tool.beangenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;

import lazy.TestDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BeanGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aWrongPasswordReachesTheCaller() throws Exception {
		try {
			BeanGenerator.genBean(new JdbcUrl(DBType.MySQL, TestDatabase.HOST + ":" + TestDatabase.PORT, "mysql"),
					TestDatabase.USER, "wrong-password", tmp.getRoot().getPath(), "gen");
			fail("no SQLException");
		} catch (SQLException e) {
			// The SQLException must reach the caller with the package folder still absent, so
			// nothing may be written before the connection succeeds.
			assertFalse(new File(tmp.getRoot(), "gen").exists());
		}
	}

	@Test
	public void updateConstantWithTheKeyLastOrWithoutAKey() {
		ColumnDefinition name = new ColumnDefinition();
		name.setColumnName("name");
		ColumnDefinition id = new ColumnDefinition();
		id.setColumnName("id");
		id.setPrimaryKey(true);
		// The key column, here listed last, moves to the WHERE clause and the rest form the SET
		// list. The constant is UPDATE_ plus the upper-cased table name.
		assertTrue(BeanGenerator.appendSrcSql(null, "t", Arrays.asList(name, id)).toString()
				.endsWith("UPDATE_T = \"update t set name=? where id=?\";\n"));
		// With no key column the statement has no WHERE clause at all.
		assertTrue(BeanGenerator.appendSrcSql(null, "t", Arrays.asList(name)).toString()
				.endsWith("UPDATE_T = \"update t set name=?\";\n"));
	}

	@Test
	public void jdbcUrlForEachType() {
		assertEquals("jdbc:mysql://h:3307/S", new JdbcUrl(DBType.MySQL, "h:3307", "S").getJdbcUrl());
		// The address is used as given, with or without a port.
		assertEquals("jdbc:jtds:sqlserver://h/S", new JdbcUrl(DBType.MSSQLServer, "h", "S").getJdbcUrl());
		assertEquals("jdbc:oracle:thin:@//h:1521/S", new JdbcUrl(DBType.Oracle, "h:1521", "S").getJdbcUrl());
		assertEquals("oracle.jdbc.driver.OracleDriver", DBType.getDriverName(DBType.Oracle));
		// A blank address or a blank database name makes the constructor throw
		// IllegalArgumentException.
		for (String[] parts : new String[][] { { "", "S" }, { "h", "" } }) {
			try {
				new JdbcUrl(DBType.MySQL, parts[0], parts[1]);
				fail("blank part accepted");
			} catch (IllegalArgumentException e) {
			}
		}
	}

	@Test
	public void columnNameToJavaName() {
		// Underscores split words, which are lower-cased and then capitalised after the first. A
		// single upper-case word is only lower-cased, and a mixed-case name without underscores is
		// kept as it is.
		assertEquals("raceResult", ColumnDefinition.dbStringToJavaString("RACE_RESULT"));
		assertEquals("orders", ColumnDefinition.dbStringToJavaString("ORDERS"));
		assertEquals("orderId", ColumnDefinition.dbStringToJavaString("orderId"));
		assertEquals("userName", lazy2.tool.ColumnDefinition.dbStringToJavaString("user_NAME"));
		assertEquals("", lazy2.tool.ColumnDefinition.dbStringToJavaString(null));
	}
}
