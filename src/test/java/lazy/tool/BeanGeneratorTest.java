/*
 * Runs BeanGenerator against three MariaDB tables and checks the written bean sources. It checks
 * the field types, the SQL constants, the @PK marks on the key getters and setters, and the
 * RowMapper form. It also checks that the generated files compile and that URL parameters after
 * the schema are ignored. The last tests check that a failed login writes no file and how JdbcUrl
 * builds each URL type.
 */
package lazy.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import lazy.GeneratedBeans;
import lazy.TestDatabase;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BeanGeneratorTest {

	private static final String SCHEMA = "lazy_gen";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void createTables() throws Exception {
		// jockey has a single auto-increment key, ride_entry has a two-column key, and trainer
		// declares its key after the other column.
		TestDatabase.createSchema(SCHEMA,
				"CREATE TABLE jockey (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(40), born DATETIME, weight DECIMAL(5,1))",
				"CREATE TABLE ride_entry (race_no INT, jockey_no INT, fee DECIMAL(8,2), PRIMARY KEY (race_no, jockey_no))",
				"CREATE TABLE trainer (trainer_name VARCHAR(40), trainer_id INT NOT NULL PRIMARY KEY)");
	}

	/**
	 * The generator places each bean under the folders of its package, so "gen.plain" lands in
	 * gen/plain below this root.
	 */
	private String root() {
		return tmp.getRoot().getPath() + "/";
	}

	private File bean(String table) {
		return new File(tmp.getRoot(), "gen/plain/" + table + ".java");
	}

	@Test
	public void beansWithSqlConstantsForAllTables() throws Exception {
		BeanGenerator.genBean(DriverName.DRIVER_NAME_MYSQL,
				new JdbcUrl(DBType.MySQL, TestDatabase.HOST, TestDatabase.PORT, SCHEMA),
				TestDatabase.USER, TestDatabase.PASSWORD, root(), "gen.plain");
		String jockey = GeneratedBeans.read(bean("jockey"));
		// INT maps to Integer, VARCHAR to String, DATETIME to Date and DECIMAL to Double, and each
		// class takes the table's lower-case name.
		assertTrue(jockey.contains("public class jockey {\n\tprivate Integer id;\n\tprivate String name;\n"
				+ "\tprivate Date born;\n\tprivate Double weight;\n"));
		assertTrue(jockey.contains("import java.util.Date;"));
		assertTrue(jockey.contains("SELECT_ALL_JOCKEY = \"select * from jockey\";"));
		assertTrue(jockey.contains("INSERT_JOCKEY = \"insert into jockey(id, name, born, weight) values(?, ?, ?, ?)\";"));
		// The key column is left out of SET and is matched in WHERE instead.
		assertTrue(jockey.contains("UPDATE_JOCKEY = \"update jockey set name=?, born=?, weight=? where id=?\";"));
		assertTrue(jockey.contains("\t@PK\n\tpublic void setId(Integer id) {"));
		assertTrue(jockey.contains("\t@PK\n\tpublic Integer getId() {"));
		// Splitting on "@PK" gives one more piece than there are marks. For jockey that is 3
		// pieces, for the key's getter and setter.
		assertEquals(2, jockey.split("@PK").length - 1);

		String entry = GeneratedBeans.read(bean("ride_entry"));
		assertTrue(entry.contains("UPDATE_RIDE_ENTRY = \"update ride_entry set fee=? where race_no=? and jockey_no=?\";"));
		// Two key columns, each with a getter and a setter, give 4 marks.
		assertEquals(4, entry.split("@PK").length - 1);
		assertTrue(GeneratedBeans.read(bean("trainer")).contains(
				"UPDATE_TRAINER = \"update trainer set trainer_name=? where trainer_id=?\";\n"));
		GeneratedBeans.assertCompiles(bean("jockey"), bean("ride_entry"), bean("trainer"));

		// parameters after the database name are not part of the schema
		BeanGenerator.genBean(DriverName.DRIVER_NAME_MYSQL, TestDatabase.url(SCHEMA) + "?useSSL=false",
				TestDatabase.USER, TestDatabase.PASSWORD, root(), "gen.params", DBType.MySQL);
		// The file is written even though the URL carries "?useSSL=false" after the schema name.
		assertTrue(new File(tmp.getRoot(), "gen/params/trainer.java").isFile());
	}

	@Test
	public void rowMapperBeansForATableList() throws Exception {
		BeanGenerator.genRowMapperBean(DriverName.DRIVER_NAME_MYSQL, TestDatabase.url(SCHEMA),
				TestDatabase.USER, TestDatabase.PASSWORD, root(), "gen.plain", DBType.MySQL,
				new String[] { "jockey", "ride_entry" });
		String jockey = GeneratedBeans.read(bean("jockey"));
		assertTrue(jockey.contains("public class jockey implements RowMapper {"));
		// DATETIME is read with getTimestamp and DECIMAL with getDouble, one setter call per
		// column in table order.
		assertTrue(jockey.contains("\tpublic Object mapRow(ResultSet rs, int i) throws SQLException {\n"
				+ "\t\tjockey o = new jockey();\n"
				+ "\t\to.setId(rs.getInt(\"id\"));\n"
				+ "\t\to.setName(rs.getString(\"name\"));\n"
				+ "\t\to.setBorn(rs.getTimestamp(\"born\"));\n"
				+ "\t\to.setWeight(rs.getDouble(\"weight\"));\n"
				+ "\t\treturn o;\n"));
		assertTrue(jockey.contains("\tprivate Date born;"));
		assertTrue(jockey.contains("UPDATE_JOCKEY = \"update jockey set name=?, born=?, weight=? where id=?\";"));
		GeneratedBeans.assertCompiles(bean("jockey"), bean("ride_entry"));

		// Without a table list, every table is generated, including trainer.
		BeanGenerator.genRowMapperBean(DriverName.DRIVER_NAME_MYSQL, TestDatabase.url(SCHEMA) + "?useSSL=false",
				TestDatabase.USER, TestDatabase.PASSWORD, root(), "gen.params", DBType.MySQL);
		assertTrue(GeneratedBeans.read(new File(tmp.getRoot(), "gen/params/trainer.java")).contains("implements RowMapper"));
	}

	@Test
	public void aWrongPasswordWritesNoFile() {
		// genBean must not throw on a failed login, because the test would fail, and it must write
		// no bean.
		BeanGenerator.genBean(DriverName.DRIVER_NAME_MYSQL,
				new JdbcUrl(DBType.MySQL, TestDatabase.HOST, TestDatabase.PORT, SCHEMA),
				TestDatabase.USER, "wrong-password", root(), "gen.plain", "jockey");
		assertFalse(bean("jockey").exists());
	}

	@Test
	public void jdbcUrlForEachTypeWithItsDefaultPort() {
		// The default ports are 3306 for MySQL and 1433 for the jTDS SQL Server URL. An explicit
		// port replaces the default.
		assertEquals("jdbc:mysql://h:3306/S", new JdbcUrl(DBType.MySQL, "h", "S").getJdbcUrl());
		assertEquals("jdbc:jtds:sqlserver://h:1433/S", new JdbcUrl(DBType.MSSQLServer, "h", "S").getJdbcUrl());
		assertEquals("jdbc:mysql://h:3307/S", new JdbcUrl(DBType.MySQL, "h", "3307", "S").getJdbcUrl());
		assertEquals("jdbc:jtds:sqlserver://h:1433/S", JdbcUrlUtils.getJdbcUrl(DBType.MSSQLServer, "h", "S"));
		// An empty host, port or schema each raise IllegalArgumentException.
		for (String[] parts : new String[][] { { "", "1", "S" }, { "h", "", "S" }, { "h", "1", "" } }) {
			try {
				new JdbcUrl(DBType.MySQL, parts[0], parts[1], parts[2]);
				fail("blank part accepted");
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
