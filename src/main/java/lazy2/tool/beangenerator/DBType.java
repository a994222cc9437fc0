/*
 * Names the three supported database kinds and holds vendor-specific SQL for two lookups. One
 * checks whether a column is in a table's primary key and auto-increments; the other reads a
 * table's column metadata through a one-row query. Each lookup is a static method that switches on
 * the type, plus an instance method that passes this. getDriverName maps a type to a JDBC driver
 * class name.
 */
package lazy2.tool.beangenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import lazy2.util.StringUtil;

// ===========================================================================================
public enum DBType {
	// =====================================================
	// values
	MSSQLServer,
	MySQL,
	Oracle;

	// =====================================================
	// PRIVATE
	// =====================================================
	private static void close(
			ResultSet resultSet,
			Statement statement) {
		// Close failures are ignored, so a failing result set does not keep the statement open.
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
			}
		}
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
			}
		}
	}

	// =====================================================
	// PUBLIC

	// =====================================================
	public static PrimaryKeyInfo isPrimaryKey(
			DBType dbType,
			Connection connection,
			String tableName,
			String columnName) throws SQLException {
		// A null type, a missing or closed connection, or a blank table or column name returns
		// null, the same as a column that is not a key.
		if (dbType == null || connection == null || connection.isClosed() || StringUtil.isEmptyIgnoreWhitSpaces(tableName) || StringUtil.isEmptyIgnoreWhitSpaces(columnName)) {
			return null;
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = null;
		String colAutoIncrement = null;
		String valAutoIncrement = null;
		// Each case sets the query, the result column that shows auto-increment, and the value in
		// it that means yes.
		switch (dbType) {
			case MSSQLServer:
				sql = "SELECT C.* FROM SYS.INDEXES I JOIN SYS.INDEX_COLUMNS IC ON I.OBJECT_ID=IC.OBJECT_ID AND I.INDEX_ID=IC.INDEX_ID JOIN SYS.COLUMNS C ON I.OBJECT_ID=C.OBJECT_ID AND IC.COLUMN_ID=C.COLUMN_ID WHERE IS_PRIMARY_KEY=1 AND I.OBJECT_ID=OBJECT_ID(?) AND COL_NAME(I.OBJECT_ID,C.COLUMN_ID)=?";
				colAutoIncrement = "is_identity";
				valAutoIncrement = "1";
				break;
			case MySQL:
				sql = "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE COLUMN_KEY='PRI' AND TABLE_SCHEMA=DATABASE() AND TABLE_NAME=? AND COLUMN_NAME=?";
				colAutoIncrement = "EXTRA";
				valAutoIncrement = "auto_increment";
				break;
			case Oracle:
				sql = "SELECT * FROM USER_CONSTRAINTS CONS JOIN USER_CONS_COLUMNS COL ON CONS.CONSTRAINT_TYPE='P' AND CONS.CONSTRAINT_NAME=COL.CONSTRAINT_NAME WHERE CONS.TABLE_NAME=? AND COL.COLUMN_NAME=?";
				// The join keeps only constraint type P, which never equals this sentinel string,
				// so Oracle keys always come back with identity false.
				colAutoIncrement = "CONSTRAINT_TYPE";
				valAutoIncrement = "OracleHasNotAutoIncrementColumn";
				break;
		}
		if (StringUtil.hasText(sql)) {
			try {
				stmt = connection.prepareStatement(sql);
				// All three queries take the table name first and the column name second.
				stmt.setString(1, tableName);
				stmt.setString(2, columnName);
				rs = stmt.executeQuery();
				// One matching row is enough to mark the column as a key of the named table.
				if (rs.next()) {
					PrimaryKeyInfo pkInfo = new PrimaryKeyInfo();

					// With the expected value on the left, a null column value simply counts as
					// not identity.
					pkInfo.identity = valAutoIncrement.equalsIgnoreCase(rs.getString(colAutoIncrement));

					return pkInfo;
				}
			} finally {
				close(rs, stmt);
			}
		}
		return null;
	}

	// =====================================================
	public PrimaryKeyInfo isPrimaryKey(
			Connection connection,
			String tableName,
			String columnName) throws SQLException {
		return isPrimaryKey(this, connection, tableName, columnName);
	}

	// =====================================================
	public static ResultSetMetaData getTableMetaData(
			DBType dbType,
			Connection connection,
			String tableName) throws SQLException {
		// The same guards as isPrimaryKey apply, and any failing guard returns null without a
		// query.
		if (dbType == null || connection == null || connection.isClosed() || StringUtil.isEmptyIgnoreWhitSpaces(tableName)) {
			return null;
		}
		String sql = null;
		// Each vendor quotes the table name its own way: brackets for SQL Server, backticks for
		// MySQL, and double quotes with the name upper-cased for Oracle. Each query is limited to
		// one row, and the metadata describes the columns even when the table is empty.
		switch (dbType) {
			case MSSQLServer:
				sql = new StringBuilder("SELECT TOP 1 * FROM [").
						append(tableName).
						append("]").
						toString();
				break;
			case MySQL:
				sql = new StringBuilder("SELECT * FROM `").
						append(tableName).
						append("` LIMIT 1").
						toString();
				break;
			case Oracle:
				sql = new StringBuilder("SELECT * FROM \"").append(tableName.toUpperCase()).append("\" where rownum=1").toString();
				System.out.println(sql);
				break;
		}
		if (sql != null) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				stmt = connection.prepareStatement(sql);
				rs = stmt.executeQuery();
				return rs.getMetaData();
			} finally {
				close(null, null);
			}
		}
		return null;
	}

	// =====================================================
	public ResultSetMetaData getTableMetaData(Connection connection, String tableName) throws SQLException {
		return getTableMetaData(this, connection, tableName);
	}

	// =====================================================
	public static String getDriverName(DBType dbType) {
		// A null type returns null.
		if (dbType != null) {
			switch (dbType) {
				case MSSQLServer:
					return "net.sourceforge.jtds.jdbc.Driver";
				case MySQL:
					return "com.mysql.jdbc.Driver";
				case Oracle:
					return "oracle.jdbc.driver.OracleDriver";
			}
		}
		return null;
	}
}
