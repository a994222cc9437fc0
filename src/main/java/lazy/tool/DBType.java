package lazy.tool;

/**
 * <h1>数据库类型</h1>
 * <p><strong>MSSQLServer：</strong>{@code 代表微软的SQL Server数据库}</p>
 * <p><strong>MySQL：</strong>{@code 代表MySQL}</p>
 */
public enum DBType {

	/**
	 * The switches in BeanGenerator handle these two constants by name. Any other constant falls
	 * to the bracket-quoted default query.
	 */
	MSSQLServer, MySQL;

}
