package lazy2.tool.beangenerator;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import lazy2.util.StringUtil;

/**
 * Pairs a JDBC connection with the database type whose queries read its metadata.
 */
class DatabaseConnection {

	DBType dbType;// 連線的資料庫類型
	Connection connection;// 連線

	/**
	 * 連線是否開啟
	 * 
	 * @return true：開啟中 false：已關閉
	 * @throws SQLException
	 */
	boolean isOpen() throws SQLException {
		// A null connection counts as closed, so isClosed is true before any connection is set.
		if (connection != null && !connection.isClosed()) {
			return true;
		}
		return false;
	}

	/**
	 * 連線是否已關閉
	 * 
	 * @return true：已關閉 false：開啟中
	 * @throws SQLException
	 */
	boolean isClosed() throws SQLException {
		return !isOpen();
	}

	/**
	 * <p>
	 * 判斷資料表的欄位中，是否為<strong>主鍵</strong>。
	 * </p>
	 * 
	 * @param tableName
	 *            資料表名稱
	 * @param columnName
	 *            欄位名稱
	 * @return {@link PrimaryKeyInfo}
	 * @throws SQLException
	 */
	PrimaryKeyInfo isPrimaryKey(String tableName, String columnName)
			throws SQLException {
		// A missing type or connection, or a blank name, returns null without querying, so callers
		// must handle null.
		if (dbType == null || connection == null || !StringUtil.hasText(tableName)
				|| !StringUtil.hasText(columnName)) {
			return null;
		}
		return dbType.isPrimaryKey(connection, tableName, columnName);
	}

	/**
	 * <p>
	 * 取得資料表的欄位資訊。
	 * </p>
	 * 
	 * @param tableName
	 *            資料表名稱
	 * @return {@link ResultSetMetaData}
	 * @throws SQLException
	 */
	ResultSetMetaData getTableMetaData(String tableName) throws SQLException {
		// Same guard as isPrimaryKey: any unset field or a blank table name returns null.
		if (dbType == null || connection == null || !StringUtil.hasText(tableName)) {
			return null;
		}
		return dbType.getTableMetaData(connection, tableName);
	}

}
