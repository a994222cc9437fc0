/*
 * Generates Java bean source files from live database tables, one class per table, using either
 * JPA annotations or a separate @PK/@Column annotation set. Each public entry point takes the
 * driver name and URL from a JdbcUrl, opens one connection, and runs the per-table generator on
 * the named tables or on every table that getAllTables finds. The per-table generator reads column
 * metadata into ColumnDefinition objects. It then builds the class text in one StringBuilder
 * through the appendSrc helpers, in the order package, imports, class annotations, fields,
 * accessors, and writes it into the package's folder.
 */
package lazy2.tool.beangenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lazy2.util.StringUtil;

// =========================================================================================
public class BeanGenerator {
	// =====================================================
	// PRIVATE

	// =====================================================
	private static final StringBuilder getStringBuilder(StringBuilder stringBuilder) {
		// A null argument starts a new builder. The generator always passes its one shared
		// builder, so every helper appends to the same class text and the return value can be
		// ignored.
		return stringBuilder != null ? stringBuilder : new StringBuilder();
	}
	// -----------------------------------------------------
	private static StringBuilder appendSrcImports(
			StringBuilder src,
			Set<String> imports) {
		src = getStringBuilder(src);
		// HashSet iteration order is unspecified, so the import lines may come out in a different
		// order between runs.
		for (String s : imports) {
			src.append("import ").append(s).append(";\n");
		}
		return src;
	}

	// -----------------------------------------------------
	private static StringBuilder appendSrcProperties(
			StringBuilder src,
			List<ColumnDefinition> columns,
			boolean isJpa) {
		src = getStringBuilder(src);
		// With isJpa the key and column-name annotations go on the field. Otherwise
		// appendSrcSetterGetterMethods puts them on the accessors and the field stays bare.
		for (ColumnDefinition column : columns) {
			if (isJpa) {
				if (column.isPrimaryKey()) {
					src.append("\t@Id\n");
					// @GeneratedValue is emitted only for a key column flagged as identity; an
					// identity column that is not a key gets no annotation.
					if (column.isIdentity()) {
						src.append("\t@GeneratedValue(strategy=GenerationType.IDENTITY)\n");
					}
				}
				// @Column is needed only when the derived property name differs from the column
				// name. For example, column ORDER_ID becomes orderId and is annotated, while a
				// column already named orderId is not.
				if (!column.getColumnName().equals(column.getPropertyName())) {
					src.append("\t@Column(name=\"")
							.append(column.getColumnName()).append("\")\n");
				}
			}
			src.append("\tprivate ").
					append(column.getPropertyClassName()).
					append(" ")
					.append(column.getPropertyName())
					.append(";\n");
		}
		return src;
	}

	// -----------------------------------------------------
	static StringBuilder appendSrcSql(StringBuilder src, String tableName, List<ColumnDefinition> columns) {
		src = getStringBuilder(src);
		// The insert builder never closes its string literal; the values builder supplies the
		// closing quote, so the two must be appended back to back.
		StringBuilder insert = new StringBuilder("	public static final String INSERT_").append(tableName.toUpperCase()).append(" = \"insert into ").append(tableName).append("(");
		StringBuilder values = new StringBuilder(" values(");
		StringBuilder update = new StringBuilder("	public static final String UPDATE_").append(tableName.toUpperCase()).append(" = \"update ").append(tableName).append(" set ");
		StringBuilder where = null;
		for (int i = 0; i < columns.size(); i++) {
			ColumnDefinition column = columns.get(i);
			insert.append(column.getColumnName());
			values.append("?");
			if (column.isPrimaryKey()) {
				// Several key columns are joined with and, giving for example where a=? and b=?.
				if (where == null) {
					where = new StringBuilder(" where ").append(column.getColumnName()).append("=?");
				} else {
					where.append(" and ").append(column.getColumnName()).append("=?");
				}
			} else {
				// ", " goes before every set column but the first, so a key column that comes last
				// leaves no trailing separator.
				if (update.charAt(update.length() - 1) == '?') {
					update.append(", ");
				}
				update.append(column.getColumnName()).append("=?");
			}
			// A comma goes between columns, and the closing parentheses go after the last one.
			if (i < columns.size() - 1) {
				insert.append(", ");
				values.append(", ");
			} else {
				insert.append(")");
				values.append(")\";\n");
			}
		}
		// The closing quote and semicolon go on whichever builder is appended last. That is the
		// where clause if there is a key column, otherwise the set list.
		if (where == null) {
			update.append("\";\n");
		} else {
			where.append("\";\n");
		}
		// select
		src.append("	public static final String SELECT_ALL_").append(tableName.toUpperCase()).append(" = \"select * from ").append(tableName).append("\";\n");
		// insert
		src.append(insert);
		src.append(values);
		// update
		src.append(update);
		// A table without a key column has no where clause.
		if (where != null) {
			src.append(where);
		}
		return src;
	}

	// -----------------------------------------------------
	private static StringBuilder appendSrcSetterGetterMethods(
			StringBuilder src,
			List<ColumnDefinition> columns, boolean isJpa) {
		src = getStringBuilder(src);
		// For non-JPA beans each annotation is written twice, once above the setter and once above
		// the getter, because the field carries none.
		for (ColumnDefinition column : columns) {
			boolean diffColAndProp = !column.getColumnName().equals(column.getPropertyName());

			if (!isJpa && column.isPrimaryKey()) {
				src.append("\t@PK\n");
			}
			if (!isJpa && diffColAndProp) {
				src.append("\t@Column(\"").
						append(column.getColumnName()).
						append("\")\n");
			}
			// setter
			src.append("\tpublic void ").
					append(StringUtil.toSetter(column.getPropertyName())).
					append("(")
					.append(column.getPropertyClassName()).append(" ")
					.append(column.getPropertyName())
					.append(") {\n");
			src.append("\t\t").
					append("this.").
					append(column.getPropertyName()).
					append(" = ").
					append(column.getPropertyName()).
					append(";\n");
			src.append("\t}\n");
			if (!isJpa && column.isPrimaryKey()) {
				src.append("\t@PK\n");
			}
			if (!isJpa && diffColAndProp) {
				src.append("\t@Column(\"").
						append(column.getColumnName()).
						append("\")\n");
			}
			// getter
			src.append("\tpublic ").
					append(column.getPropertyClassName()).append(" ").
					append(StringUtil.toGetter(column.getPropertyName())).append("() {\n");
			src.append("\t\treturn this.").append(column.getPropertyName()).append(";\n");
			// The blank line separates one property's accessor pair from the next.
			src.append("\t}\n\n");
		}
		return src;
	}

	// -----------------------------------------------------
	private static void close(ResultSet resultSet, Statement statement, Connection connection, Writer writer) {
		// Resources close in the order result set, statement, connection, writer. Each failure is
		// only printed, so one failing close does not stop the later ones and nothing reaches the
		// caller.
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (writer != null) {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// -----------------------------------------------------
	private static Connection getConnection(String driverName, String jdbcUrl, String userName, String password) throws ClassNotFoundException, SQLException {
		// Loading the driver class by name runs its static initializer, which registers the driver
		// with DriverManager before the connection is requested.
		Class.forName(driverName);
		return DriverManager.getConnection(jdbcUrl, userName, password);
	}

	// =====================================================
	/**
	 * Generates bean
	 *
	 * @param databaseConnection - connection
	 * @param fileRoot - ie: C:/nest or E:/
	 * @param packageName - ie: ebti.com.package.name
	 * @param tableName
	 * @param isJpa - generate JPA annotations
	 * @throws SQLException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private static void _genBean(
			DatabaseConnection databaseConnection, String fileRoot,
			String packageName, String tableName, boolean isJpa)
			throws SQLException, IOException, ClassNotFoundException {
		// A missing or closed connection, or an empty root, package or table name, makes this
		// return silently without writing a file.
		if (databaseConnection == null || databaseConnection.isClosed() || StringUtil.isEmpty(fileRoot) || StringUtil.isEmpty(packageName) || StringUtil.isEmpty(tableName)) {
			return;
		}

		BufferedWriter out = null;
		try {
			StringBuilder sb = new StringBuilder();

			// Adds a separator when the root has none, so c: becomes c:/. A root ending in either
			// kind of slash is left unchanged.
			if (!fileRoot.endsWith("/") && !fileRoot.endsWith("\\")) {
				fileRoot = new StringBuilder(fileRoot).append("/").toString();
			}
			// Dots in the package become folders. Root c:/ with package a.b.c gives c:/a/b/c,
			// which is created together with any missing parents.
			final String ROOT_PATH = sb.append(fileRoot).append(packageName.replaceAll("\\.", "/")).toString();
			File root = new File(ROOT_PATH);
			if (!root.exists()) {
				root.mkdirs();
			}

			ResultSetMetaData metaData = databaseConnection.getTableMetaData(tableName);

			Set<String> importSrc = new HashSet<String>();

			List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
			int len = metaData.getColumnCount();
			// JDBC numbers metadata columns from 1.
			for (int i = 1; i <= len; i++) {
				String columnName = metaData.getColumnName(i);
				String propertyClassName = metaData.getColumnClassName(i);
				// Types outside java.lang are mapped here. Date and time types become
				// java.util.Date and add an import, BigDecimal becomes Double, and Clob becomes
				// String; any other type keeps its class name.
				if (!propertyClassName.startsWith("java.lang")) {
					if ("java.sql.Timestamp".equals(propertyClassName) || "java.sql.Date".equals(propertyClassName) || "java.sql.Time".equals(propertyClassName)) {
						propertyClassName = "java.util.Date";
						importSrc.add("java.util.Date");
					} else if ("java.math.BigDecimal".equals(propertyClassName)) {
						propertyClassName = "java.lang.Double";
					} else if ("java.sql.Clob".equals(propertyClassName)) {
						propertyClassName = "java.lang.String";
					}
				}
				ColumnDefinition column = new ColumnDefinition();
				// setColumnName also derives the property name, so it must run before anything
				// reads getPropertyName.
				column.setColumnName(columnName);

				// PK
				PrimaryKeyInfo pkInfo;
				// A non-null result marks the column as a key, and the same lookup supplies the
				// identity flag.
				if ((pkInfo = databaseConnection.isPrimaryKey(tableName, columnName)) != null) {
					column.setPrimaryKey(true);
					column.setIdentity(pkInfo.identity);
				}
				// Only the simple name is stored, so java.lang.Integer becomes Integer; that is
				// why date columns need the import added above. The class must be loadable here.
				column.setPropertyClassName(Class.forName(propertyClassName).getSimpleName());

				columns.add(column);
			}

			// The class name is the camel-cased table name with StringUtil.toUpperCase applied at
			// index 0.
			String className = StringUtil.toUpperCase(ColumnDefinition.dbStringToJavaString(tableName), 0);

			// The file goes into the package folder as ClassName.java. FileWriter without append
			// truncates, so any existing file of that name is replaced.
			out = new BufferedWriter(new FileWriter(new StringBuilder(ROOT_PATH).
					append("/").
					append(className).
					append(".java").
					toString()));


			// The builder still holds the folder path, so it is emptied before the source text is
			// built in it.
			sb.setLength(0);
			sb.append("package ").append(packageName).append(";\n");
			sb.append("\n");
			if (isJpa) {
				importSrc.add("javax.persistence.*");
			} else {
				importSrc.add("ebti.db.annotation.*");
			}
			appendSrcImports(sb, importSrc);
			sb.append("\n");
			if (isJpa) {
				sb.append("@Entity\n");
			}
			// @Table is written only when the class name differs from the table name. The JPA form
			// adds name=, while the other form passes the name alone.
			if (!tableName.equals(className)) {
				sb.append("@Table(");
				if (isJpa) {
					sb.append("name=");
				}
				sb.append("\"").append(tableName).append("\")\n");
			}
			sb.append("public class ").append(className).append(" {\n");

			appendSrcProperties(sb, columns, isJpa);

			sb.append("\n");

			appendSrcSetterGetterMethods(sb, columns, isJpa);

			sb.append("}");
			// The whole class is written in one call. The finally block closes the writer even
			// when reading the metadata or writing fails.
			out.write(sb.toString());

		} finally {
			close(null, null, null, out);
		}
	}

	// =====================================================
	private static void _genBean(
			String driverName,
			String jdbcUrl,
			String userName,
			String password,
			String fileRoot,
			String packageName,
			DBType dbType,
			String... tableNames)
			throws SQLException, ClassNotFoundException, IOException {
		// One connection serves every listed table and is closed in the finally block. If a table
		// fails partway, the files written for earlier tables remain.
		DatabaseConnection dc = new DatabaseConnection();
		try {
			dc.connection = getConnection(driverName, jdbcUrl, userName, password);
			dc.dbType = dbType;
			for (String tableName : tableNames) {
				// false selects the @PK/@Column annotation set instead of JPA.
				_genBean(dc, fileRoot, packageName, tableName, false);
			}
		} finally {
			close(null, null, dc.connection, null);
		}
	}

	// =====================================================
	// PUBLIC

	// =====================================================
	public static void genBean(
			JdbcUrl jdbcUrl,
			String userName,
			String password,
			String fileRoot,
			String packageName,
			String... tableName)
			throws SQLException, IOException, ClassNotFoundException {
		// Both the driver class and the database kind come from the JdbcUrl's database type. A
		// call with no table names resolves to the five-argument overload, which generates every
		// table, because Java prefers a non-varargs match.
		_genBean(
				DBType.getDriverName(jdbcUrl.getDbType()),
				jdbcUrl.getJdbcUrl(),
				userName,
				password,
				fileRoot,
				packageName,
				jdbcUrl.getDbType(), tableName);
	}

	// =====================================================
	private static List<String> getAllTables(
			DatabaseConnection databaseConnection,
			String jdbcUrl)
			throws SQLException {
		// Returns an empty list when the connection is not open, the URL is blank, or the database
		// type has no query below.
		List<String> tables = new ArrayList<String>();
		if (databaseConnection != null && databaseConnection.isOpen() && StringUtil.hasText(jdbcUrl)) {
			// Find SQL
			String selectAllTablesSQL = null;
			String schemaName = null;
			switch (databaseConnection.dbType) {
				case MSSQLServer:
					selectAllTablesSQL = "select table_name from information_schema.tables";
					break;
				case MySQL:
					// For MySQL the schema is the text after the last slash of the URL, before any
					// parameters, so a URL ending in /HORSE_RACE?useSSL=false gives HORSE_RACE.
					schemaName = jdbcUrl.split("\\?")[0];
					schemaName = schemaName.substring(
							schemaName.lastIndexOf("/") + 1).
							trim();
					selectAllTablesSQL = "select table_name from information_schema.tables where table_schema = ?";
					break;
				case Oracle:
					selectAllTablesSQL = "SELECT OBJECT_NAME AS table_name FROM USER_OBJECTS WHERE OBJECT_TYPE='TABLE'";
					break;
			}

			if (selectAllTablesSQL != null) {
				PreparedStatement stmt = null;
				ResultSet rs = null;
				try {
					stmt = databaseConnection.connection.prepareStatement(selectAllTablesSQL);
					// Only the MySQL query has a placeholder, so only it receives a parameter.
					if (schemaName != null) {
						stmt.setString(1, schemaName);
					}
					rs = stmt.executeQuery();
					while (rs.next()) {
						// The Oracle query aliases OBJECT_NAME to table_name, so this one column
						// label works for all three queries.
						tables.add(rs.getString("table_name"));
					}
				} finally {
					// The result set and statement are closed here; the connection belongs to the
					// caller.
					close(rs, stmt, null, null);
				}
			}
		}
		return tables;
	}

	// =====================================================
	private static void _genBean(
			String driverName,
			String jdbcUrl,
			String userName,
			String password,
			String fileRoot,
			String packageName,
			DBType dbType) throws SQLException, IOException, ClassNotFoundException {
		DatabaseConnection dc = new DatabaseConnection();
		try {
			dc.connection = getConnection(driverName, jdbcUrl, userName, password);
			dc.dbType = dbType;
			// Same flow as the table-list variant, except the list comes from getAllTables on the
			// connection just opened.
			for (String table : getAllTables(dc, jdbcUrl)) {
				_genBean(dc, fileRoot, packageName, table, false);
			}
		} finally {
			close(null, null, dc.connection, null);
		}
	}

	// =====================================================
	public static void genBean(
			JdbcUrl jdbcUrl,
			String userName,
			String password,
			String fileRoot,
			String packageName)
			throws SQLException, IOException, ClassNotFoundException {
		_genBean(
				DBType.getDriverName(jdbcUrl.getDbType()),
				jdbcUrl.getJdbcUrl(),
				userName,
				password,
				fileRoot,
				packageName,
				jdbcUrl.getDbType());
	}

	// =====================================================
	private static void _genJpaBean(
			String driverName,
			String jdbcUrl,
			String userName,
			String password,
			String fileRoot,
			String packageName,
			DBType dbType,
			String... tableNames)
			throws SQLException, IOException, ClassNotFoundException {
		DatabaseConnection dc = new DatabaseConnection();
		try {
			dc.connection = getConnection(driverName, jdbcUrl, userName, password);
			dc.dbType = dbType;
			for (String tableName : tableNames) {
				// true turns on JPA annotations; otherwise this matches the non-JPA table-list
				// variant.
				_genBean(dc, fileRoot, packageName, tableName, true);
			}
		} finally {
			close(null, null, dc.connection, null);
		}
	}

	// =====================================================
	public static void genJpaBean(
			JdbcUrl jdbcUrl,
			String userName,
			String password,
			String fileRoot,
			String packageName,
			String... tableName)
			throws SQLException, IOException, ClassNotFoundException {
		_genJpaBean(
				DBType.getDriverName(jdbcUrl.getDbType()),
				jdbcUrl.getJdbcUrl(),
				userName,
				password,
				fileRoot,
				packageName,
				jdbcUrl.getDbType(),
				tableName);
	}

	// =====================================================
	private static void _genJpaBean(
			String driverName,
			String jdbcUrl,
			String userName,
			String password,
			String fileRoot,
			String packageName,
			DBType dbType) throws SQLException, IOException, ClassNotFoundException {
		DatabaseConnection dc = new DatabaseConnection();
		try {
			dc.connection = getConnection(driverName, jdbcUrl, userName, password);
			dc.dbType = dbType;
			// Generates JPA beans for every table getAllTables returns, over one connection closed
			// in the finally block.
			for (String table : getAllTables(dc, jdbcUrl)) {
				_genBean(dc, fileRoot, packageName, table, true);
			}
		} finally {
			close(null, null, dc.connection, null);
		}
	}

	// =====================================================
	public static void genJpaBean(
			JdbcUrl jdbcUrl,
			String userName,
			String password,
			String fileRoot,
			String packageName)
			throws SQLException, IOException, ClassNotFoundException {
		_genJpaBean(DBType.getDriverName(jdbcUrl.getDbType()),
				jdbcUrl.getJdbcUrl(),
				userName,
				password,
				fileRoot,
				packageName,
				jdbcUrl.getDbType());
	}

	// =====================================================
	public static void main(String[] args) {
		// Example run: generates non-JPA beans for every table of the MySQL schema named in the
		// URL, under c:/ in the given package's folders. Any failure is only printed.
		try {
			// MySQL
			genBean(new JdbcUrl(DBType.MySQL, "db-host.example", "HORSE_RACE"),
					"sa",
					"<password>",
					"c:/",
					"ebti.com.studentdata");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// =====================================================
}
