/*
 * Generates Java bean source files from database tables, reading column names and JDBC types from
 * the metadata of a "select *" query on each table. A per-table genBean or genRowMapperBean
 * connects, maps each column type to a Java type and asks checkPrimaryKey about each column. It
 * then builds the source in one StringBuilder through the getSrc helpers, called in a fixed order,
 * and writes it to a file named after the table. The whole-database overloads first list the table
 * names and call the per-table method for each, while the JdbcUrl and array overloads only
 * forward. Errors are printed rather than thrown, and close releases whatever was opened.
 */
package lazy.tool;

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

import lazy.util.StringUtils;

/**
 * <h1>实体Bean生成器</h1>
 * <p>根据数据表生成实体Bean</p>
 */
public class BeanGenerator {

    // 主键注解的引用名称
    private static final String PRIMARY_KEY = "ebti.db.annotation.PK";
    // 主键检测MSSQLServer的SQL语句
    private static final String CHECK_TABLE_PRIMARY_KEY_FOR_MSSQLSERVER = "select count(*) as a from information_schema.key_column_usage join sys.key_constraints on [name]=constraint_name where [type]='pk' and table_name=? and column_name=?";
    // 主键检测MySQL的SQL语句
    private static final String CHECK_TABLE_PRIMARY_KEY_FOR_MYSQL = "select count(*) as a from information_schema.key_column_usage where constraint_name='primary' and table_schema=database() and table_name=? and column_name=?";
    // Import
    private static final String IMPORT_ROW_MAPPER = "org.springframework.jdbc.core.RowMapper";
    /**
     * The IMPORT_ constants are added only by genRowMapperBean, for the RowMapper interface and
     * the ResultSet and SQLException types in the generated mapRow signature.
     */
    private static final String IMPORT_SQL_EXCEPTION = "java.sql.SQLException";
    private static final String IMPORT_RESULT_SET = "java.sql.ResultSet";
    // 表数据的抓取：MSSQLServer数据库的SQL语句、MySQL数据库的SQL语句（参数为数据库名称）
    private static final String SELECT_ALL_TABLE_MSSQLSERVER = "select table_name from information_schema.tables";
    /**
     * The single ? takes the schema name cut from the JDBC URL, without its parameters. The SQL
     * Server query has no parameter, so nothing is bound for it.
     */
    private static final String SELECT_ALL_TABLE_MYSQL = "select table_name from information_schema.tables where table_schema = ?";
    // RowMapper复写的方法mapRow
    private static final String ROW_MAPPER_METHOD_MAPROW = "public Object mapRow(ResultSet rs, int i) throws SQLException";

    /**
     * <p>说明：检查数据表中的字段是否是主键字段。</p>
     * @param driverName 数据库驱动引用名称
     * @param jdbcUrl 数据库驱动连接字符串
     * @param userName 数据库访问用户名称
     * @param password 数据库访问用户密码
     * @param tableName 数据表名称
     * @param columnName 表中字段名称
     * @param dbType 数据库类型，{@link lazy.tool.DBType#MSSQLServer}代表微软的SQL Server数据库，{@link lazy.tool.DBType#MySQL}代表MySQL数据库
     * @return 返回是否是主键字段
     */
    private static boolean checkPrimaryKey(String driverName, String jdbcUrl, String userName, String password,
                                           String tableName, String columnName, DBType dbType) {
        // flag stays false in four cases: an argument fails StringUtils.hasText or dbType is null;
        // no query matches dbType; the query throws; or no row comes back. Any of these makes the
        // column count as a non-key column.
        boolean flag = false;
        if (StringUtils.hasText(driverName) && StringUtils.hasText(jdbcUrl) && StringUtils.hasText(userName)
                && StringUtils.hasText(password) && StringUtils.hasText(tableName) && StringUtils.hasText(columnName)
                && dbType != null) {
            Connection con = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            String sql = null;

            // The switch has no default, so a DBType without a query here leaves sql null and
            // skips the lookup.
            switch(dbType){
                case MSSQLServer : sql = CHECK_TABLE_PRIMARY_KEY_FOR_MSSQLSERVER; break;
                case MySQL : sql = CHECK_TABLE_PRIMARY_KEY_FOR_MYSQL; break;
            }
            if (StringUtils.hasText(sql)) {
                try {
                    // A new connection is opened for every column checked. The driver is not
                    // loaded here; the per-table generators call Class.forName before they call
                    // this method.
                    con = DriverManager.getConnection(jdbcUrl, userName, password);

                    stmt = con.prepareStatement(sql);
                    // Both queries take the table name first and the column name second. The
                    // column name arrives as the database reports it, before its first letter is
                    // lowercased.
                    stmt.setString(1, tableName);
                    stmt.setString(2, columnName);
                    rs = stmt.executeQuery();

                    if (rs.next()) {
                        // Both queries alias the count as a. Any count of 1 or more marks the
                        // column as a key, so every column of a composite key gets true.
                        flag = rs.getInt("a") >= 1;
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    // The writer slot is null because only database resources are open here.
                    close(rs, stmt, con, null);
                }
            }
        }

        return flag;
    }

    /**
     * <p>说明：获取Java Bean需要Import的包</p>
     * @param src 生成Java Bean时用于保存其源码的缓存，如果为{@code null}，则函数将创建并返回其源码缓存，否则函数将把生成源码追加到此参数后面。
     * @param imports 需要Import的包数据集合
     * @return 返回生成源码的缓存对象
     */
    private static StringBuilder getSrcImports (StringBuilder src, Set<String> imports) {
        if (src == null) {
            src = new StringBuilder();
        }
        // Imports come out in HashSet iteration order. The set drops duplicates, so java.util.Date
        // is imported once however many date columns exist.
        for (String s : imports) {
            src.append("import ").append(s).append(";\n");
        }
        return src;
    }

    /**
     * <p>说明：获取Java Bean需要的属性字段</p>
     * @param src 生成Java Bean时用于保存其源码的缓存，如果为{@code null}，则函数将创建并返回其源码缓存，否则函数将把生成源码追加到此参数后面。
     * @param columns 表格的列定义数据
     * @return 返回生成源码的缓存对象
     */
    private static StringBuilder getSrcProperties (StringBuilder src, List<ColumnDefinition> columns) {
        if (src == null) {
            src = new StringBuilder();
        }
        for (ColumnDefinition column : columns) {
            // Declares one private field per column, in column order, using the simple type name
            // and the field name the caller prepared.
            src.append("\tprivate ").append(column.getColumnClassName()).append(" ").append(column.getColumnName()).append(";\n");
        }
        return src;
    }

    /**
     * <p>说明：获取Java Bean需要的SQL语句</p>
     * @param src 生成Java Bean时用于保存其源码的缓存，如果为{@code null}，则函数将创建并返回其源码缓存，否则函数将把生成源码追加到此参数后面。
     * @param tableName 数据表名称
     * @param columns 表格的列定义数据
     * @return 返回生成源码的缓存对象
     */
    private static StringBuilder getSrcSql (StringBuilder src, String tableName, List<ColumnDefinition> columns) {
        if (src == null) {
            src = new StringBuilder();
        }

        // insert and values are built separately but appended back to back into one constant. The
        // quote opened here is closed only by the ending of values.
        StringBuilder insert = new StringBuilder("\tpublic static final String INSERT_").append(tableName.toUpperCase()).append(" = \"insert into ").append(tableName).append("(");
        StringBuilder values = new StringBuilder(" values(");
        StringBuilder update = new StringBuilder("\tpublic static final String UPDATE_").append(tableName.toUpperCase()).append(" = \"update ").append(tableName).append(" set ");
        // where stays null until the first key column appears. Whether it is still null later
        // decides which piece closes the UPDATE string.
        StringBuilder where = null;

        ColumnDefinition column;
        for (int i = 0; i < columns.size(); i++) {
            column = columns.get(i);
            insert.append(column.getColumnName());
            values.append("?");

            // Key columns go only into the WHERE clause and are never updated. For table User with
            // columns id (key), name and age, this loop yields "insert into User(id, name, age)
            // values(?, ?, ?)" and "update User set name=?, age=? where id=?".
            if (column.isPrimaryKey()) {
                if (where == null) {
                    where = new StringBuilder(" where ").append(column.getColumnName()).append("=?");
                } else {
                    where.append(" and ").append(column.getColumnName()).append("=?");
                }
            } else {
                // ", " goes before every SET column but the first, so a key column that comes
                // last leaves no trailing separator.
                if (update.charAt(update.length() - 1) == '?') {
                    update.append(", ");
                }
                update.append(column.getColumnName()).append("=?");
            }

            // The last column closes the column list with a parenthesis and the values list with
            // the closing quote and semicolon; every other column gets a comma.
            if (i < columns.size() - 1) {
                insert.append(", ");
                values.append(", ");
            } else {
                insert.append(")");
                values.append(")\";\n");
            }
        }

        // With no key column, the UPDATE constant is closed here. Otherwise the quote and
        // semicolon go at the end of the WHERE clause, which is appended straight after the SET
        // list so both read as one string.
        if (where == null) {
            update.append("\";\n");
        } else {
            where.append("\";\n");
        }

        // SELECT_ALL comes first, then INSERT and UPDATE. Constant names use the upper-cased table
        // name, e.g. SELECT_ALL_USER.
        src.append("\tpublic static final String SELECT_ALL_").append(tableName.toUpperCase()).append(" = \"select * from ").append(tableName).append("\";\n");
        src.append(insert);
        src.append(values);
        src.append(update);
        // 没有主键的数据表不生成where条件
        if (where != null) {
            src.append(where);
        }

        return src;
    }

    /**
     * <p>说明：获取Java Bean需要的所有赋值器和取值器</p>
     * @param src 生成Java Bean时用于保存其源码的缓存，如果为{@code null}，则函数将创建并返回其源码缓存，否则函数将把生成源码追加到此参数后面。
     * @param columns 表格的列定义数据
     * @return 返回生成源码的缓存对象
     */
    private static StringBuilder getSrcSetterGetterMethods (StringBuilder src, List<ColumnDefinition> columns) {
        if (src == null) {
            src = new StringBuilder();
        }

        for (ColumnDefinition column : columns) {
            // Key columns get the PK annotation on both the setter and the getter. That is why
            // PRIMARY_KEY is always in the import set.
            if (column.isPrimaryKey()) {
                src.append("\t@PK\n");
            }
            // Setter and getter names come from StringUtils.toSetter and toGetter applied to the
            // field name. The parameter shares the field's name, hence the this. prefix in the
            // body.
            src.append("\tpublic void ").append(StringUtils.toSetter(column.getColumnName())).append("(").append(column.getColumnClassName()).append(" ").append(column.getColumnName()).append(") {\n");
            src.append("\t\t").append("this.").append(column.getColumnName()).append(" = ").append(column.getColumnName()).append(";\n");
            src.append("\t}\n");

            if (column.isPrimaryKey()) {
                src.append("\t@PK\n");
            }
            src.append("\tpublic ").append(column.getColumnClassName()).append(" ").append(StringUtils.toGetter(column.getColumnName())).append("() {\n");
            src.append("\t\treturn this.").append(column.getColumnName()).append(";\n");
            src.append("\t}\n\n");
        }
        return src;
    }

    /**
     * <p>说明：获取Java Bean实现RowMapper接口复写的mapRow方法源码</p>
     * @param src 生成Java Bean时用于保存其源码的缓存，如果为{@code null}，则函数将创建并返回其源码缓存，否则函数将把生成源码追加到此参数后面。
     * @param tableName 数据表名称
     * @param columns 表格的列定义数据
     * @return 返回生成源码的缓存对象
     */
    private static StringBuilder getSrcMapRow (StringBuilder src, String tableName, List<ColumnDefinition> columns) {
        if (src == null) {
            src = new StringBuilder();
        }

        // 重写的mapRow方法代码书写为如下：
        /*
         *
         * @Override
         * public Object mapRow(ResultSet rs, int i) throws SQLException {
         * 		TableName o = new TableName();
         *
         * 		o.setField1(rs.getString("f1"));
         * 		o.setField2(rs.getString("f2"));
         * 		o.setField3(rs.getString("f3"));
         * 		o.setField4(rs.getInt("f4"));
         * 		...
         *
         * 		return o;
         * }
         *
         */
        src.append("\t@Override\n");
        src.append("\t").append(ROW_MAPPER_METHOD_MAPROW).append(" {\n");
        src.append("\t\t").append(tableName).append(" o = new ").append(tableName).append("();\n");

        // The type names are rewritten in place on the shared ColumnDefinition objects so that a
        // matching ResultSet getter exists: Date becomes getTimestamp and Integer becomes getInt.
        // This must run after getSrcProperties and getSrcSetterGetterMethods, which need the
        // original names. Run earlier, those methods would emit fields and accessors typed
        // Timestamp and Int.
        for (ColumnDefinition column : columns) {
            if ("Date".equals(column.getColumnClassName())) {
                column.setColumnClassName("Timestamp");
            } else if ("Integer".equals(column.getColumnClassName())) {
                column.setColumnClassName("Int");
            }

            // Each column becomes one setter call fed by rs.get plus the type name. It reads the
            // value by the field name, so a column reported as "Name" is read as "name".
            src.append("\t\t").append("o").append(".").append(StringUtils.toSetter(column.getColumnName())).append("(rs.get").append(column.getColumnClassName()).append("(").append("\"").append(column.getColumnName()).append("\"));\n");
        }

        src.append("\t\t").append("return o;\n");
        src.append("\t}\n");

        return src;
    }

    /**
     * <p>说明：把数据库中的所有数据表生成Java Bean</p>
     * @param driverName 数据库驱动的名称
     * @param jdbcUrl 数据库连接的JDBC URL
     * @param userName 数据库用户名称
     * @param password 数据库用户密码
     * @param fileRoot Java Bean存放的根目录
     * @param packageName Java Bean所在包
     */
    public static void genBean(String driverName, JdbcUrl jdbcUrl, String userName, String password, String fileRoot,
                               String packageName) {
        // The URL string and the database type both come from the JdbcUrl object, and then the
        // whole-database overload runs.
        genBean(driverName, jdbcUrl.getJdbcUrl(), userName, password, fileRoot, packageName, jdbcUrl.getDbType());
    }

    /**
     * <p>说明：把数据表生成Java Bean</p>
     * @param driverName 数据库驱动的名称
     * @param jdbcUrl 数据库连接的JDBC URL
     * @param userName 数据库用户名称
     * @param password 数据库用户密码
     * @param fileRoot Java Bean存放的根目录
     * @param packageName Java Bean所在包
     * @param tableName 数据表名称
     */
    public static void genBean(String driverName, JdbcUrl jdbcUrl, String userName, String password, String fileRoot,
                        String packageName, String tableName) {
        // Forwards to the single-table overload with the URL and type taken from jdbcUrl.
        genBean(driverName, jdbcUrl.getJdbcUrl(), userName, password, fileRoot, packageName, jdbcUrl.getDbType(), tableName);
    }

    /**
     * <p>说明：把数据表生成Java Bean</p>
     * @param driverName 数据库驱动的名称
     * @param jdbcUrl 数据库连接的JDBC URL
     * @param userName 数据库用户名称
     * @param password 数据库用户密码
     * @param fileRoot Java Bean存放的根目录
     * @param packageName Java Bean所在包
     * @param tableNames 数据表名称
     */
    public static void genBean(String driverName, JdbcUrl jdbcUrl, String userName, String password, String fileRoot,
                               String packageName, String[] tableNames) {
        genBean(driverName, jdbcUrl.getJdbcUrl(), userName, password, fileRoot, packageName, jdbcUrl.getDbType(), tableNames);
    }

    /**
     * <p>描述：把数据生成Java Bean</p>
     * @param driverName 数据库驱动的名称
     * @param jdbcUrl 数据库连接的JDBC URL
     * @param userName 数据库用户名称
     * @param password 数据库用户密码
     * @param fileRoot Java Bean存放的根目录
     * @param packageName Java Bean所在包
     * @param dbType 数据库类型，{@link lazy.tool.DBType#MSSQLServer}代表微软的SQL Server数据库，{@link lazy.tool.DBType#MySQL}代表MySQL数据库
     * @param tableNames 数据表名称
     */
    public static void genBean(String driverName, String jdbcUrl, String userName, String password, String fileRoot,
                               String packageName, DBType dbType, String[] tableNames) {
        // Each table is generated on its own. An exception for one table is caught and printed
        // inside the per-table call, and the loop goes on to the next.
        for (String tableName : tableNames) {
            genBean(driverName, jdbcUrl, userName, password, fileRoot, packageName, dbType, tableName);
        }
    }

    /**
     * <p>描述：把数据生成Java Bean</p>
     * @param driverName 数据库驱动的名称
     * @param jdbcUrl 数据库连接的JDBC URL
     * @param userName 数据库用户名称
     * @param password 数据库用户密码
     * @param fileRoot Java Bean存放的根目录
     * @param packageName Java Bean所在包
     * @param dbType 数据库类型，{@link lazy.tool.DBType#MSSQLServer}代表微软的SQL Server数据库，{@link lazy.tool.DBType#MySQL}代表MySQL数据库
     * @param tableName 数据表名称
     */
    public static void genBean(String driverName, String jdbcUrl, String userName, String password, String fileRoot,
                               String packageName, DBType dbType, String tableName) {
        // When any text argument fails StringUtils.hasText, nothing happens and nothing is
        // reported.
        if (StringUtils.hasText(driverName) && StringUtils.hasText(jdbcUrl) && StringUtils.hasText(userName)
                && StringUtils.hasText(password) && StringUtils.hasText(fileRoot) && StringUtils.hasText(packageName)
                && StringUtils.hasText(tableName)) {
            Connection con = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            BufferedWriter out = null;

            try {
                // fileRoot is joined to the package path with no separator added, so it must end
                // with one: fileRoot "src/" and package "a.b" give "src/a/b".
                String rootPath = new StringBuilder(fileRoot).append(packageName.replaceAll("\\.", "/")).toString();

                File root = new File(rootPath);
                if (!root.exists()) {
                    root.mkdirs();
                }

                // Loads the driver class so DriverManager can find it. The later checkPrimaryKey
                // connections rely on this load too.
                Class.forName(driverName);
                con = DriverManager.getConnection(jdbcUrl, userName, password);

                String stmtStr = null;
                // The query only serves to obtain column metadata. SQL Server table names are
                // wrapped in brackets, and the default branch does the same for any other type.
                switch (dbType){
                    case MSSQLServer : stmtStr = new StringBuilder("select * from [").append(tableName).append("]").toString(); break;
                    case MySQL : stmtStr = new StringBuilder("select * from ").append(tableName).toString(); break;
                    default : stmtStr = new StringBuilder("select * from [").append(tableName).append("]").toString();
                }
                stmt = con.prepareStatement(stmtStr);
                rs = stmt.executeQuery();

                ResultSetMetaData metaData = rs.getMetaData();

                Set<String> importSrc = new HashSet<String>();
                List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
                String columnClassName;
                String columnName;

                importSrc.add(PRIMARY_KEY);
                // JDBC column indexes start at 1, hence the inclusive bound.
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    columnClassName = metaData.getColumnClassName(i);
                    columnName = metaData.getColumnName(i);

                    // Types under java.lang need no import. Timestamp, Date and Time collapse to
                    // java.util.Date, the only mapped type that adds an import. BigDecimal becomes
                    // Double, Clob becomes String, and any other type keeps its reported class
                    // name.
                    if (!columnClassName.startsWith("java.lang")) {
                        if ("java.sql.Timestamp".equals(columnClassName) || "java.sql.Date".equals(columnClassName)
                                || "java.sql.Time".equals(columnClassName)) {
                            columnClassName = "java.util.Date";
                            importSrc.add(columnClassName);
                        } else if ("java.math.BigDecimal".equals(columnClassName)) {
                            columnClassName = "java.lang.Double";
                        } else if ("java.sql.Clob".equals(columnClassName)) {
                            columnClassName = "java.lang.String";
                        }
                    }

                    ColumnDefinition columnDefinition = new ColumnDefinition();
                    // Only the first character is lowercased, so "UserName" becomes "userName" and
                    // "USER_ID" becomes "uSER_ID". An empty column name would make substring
                    // throw.
                    columnDefinition.setColumnName(columnName.substring(0, 1).toLowerCase() + columnName.substring(1));
                    // Class.forName resolves the possibly rewritten class name, and getSimpleName
                    // drops the package, so java.lang.Double gives Double. The result then passes
                    // through StringUtils.toUpperCase with index 0.
                    columnDefinition.setColumnClassName(StringUtils.toUpperCase(Class.forName(columnClassName).getSimpleName(), 0));
                    // Passes the column name as reported, not the lowercased field name, so the
                    // key lookup matches the name stored by the database.
                    columnDefinition.setIsPrimaryKey(checkPrimaryKey(driverName, jdbcUrl, userName, password, tableName, columnName, dbType));
                    columns.add(columnDefinition);
                }

                // The file name and the class name are the table name exactly as given. An
                // existing file at that path is overwritten.
                out = new BufferedWriter(new FileWriter(new StringBuilder(rootPath).append("/").append(tableName).append(".java").toString()));

                // Sections are appended in a fixed order: package, imports, class header, fields,
                // SQL constants, accessors, closing brace.
                StringBuilder src = new StringBuilder();

                src.append("package ").append(packageName).append(";\n");
                src.append("\n");

                getSrcImports(src, importSrc);
                src.append("\n");

                src.append("public class ").append(tableName).append(" {\n");

                getSrcProperties(src, columns);
                src.append("\n");
                getSrcSql(src, tableName, columns);
                src.append("\n");
                getSrcSetterGetterMethods(src, columns);

                src.append("}");

                // The text stays in the BufferedWriter until close in the finally block flushes it
                // to disk.
                out.write(src.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after success or failure. Anything never opened is still null and is
                // skipped.
                close(rs, stmt, con, out);
            }
        }
    }

    /**
     * <p>说明：把数据库中的所有数据表生成Java Bean</p>
     * @param driverName 数据库驱动的名称
     * @param jdbcUrl 数据库连接的JDBC URL
     * @param userName 数据库用户名称
     * @param password 数据库用户密码
     * @param fileRoot Java Bean存放的根目录
     * @param packageName Java Bean所在包
     * @param dbType 数据库类型，{@link lazy.tool.DBType#MSSQLServer}代表微软的SQL Server数据库，{@link lazy.tool.DBType#MySQL}代表MySQL数据库
     */
    public static void genBean(String driverName, String jdbcUrl, String userName, String password, String fileRoot,
                               String packageName, DBType dbType) {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String selectAllTables = null;
        String tableSchema = null;
        // tableSchema stays null for SQL Server, and that null tells the bind step below to skip
        // the parameter.
        switch (dbType) {
            case MSSQLServer : selectAllTables = SELECT_ALL_TABLE_MSSQLSERVER; break;
            case MySQL : selectAllTables = SELECT_ALL_TABLE_MYSQL;
                tableSchema = getTableSchema(jdbcUrl);
        }
        // selectAllTables is null only for a dbType that no case handles; then nothing is
        // generated.
        if (selectAllTables != null) {
            try {
                Class.forName(driverName);
                con = DriverManager.getConnection(jdbcUrl, userName, password);

                stmt = con.prepareStatement(selectAllTables);
                if (tableSchema != null) {
                    stmt.setString(1, tableSchema);
                }
                rs = stmt.executeQuery();

                // The listing connection stays open while each table's generation opens its own
                // connections, so several connections are open at once.
                while (rs.next()) {
                    // Reads the column named table_name, which both listing queries select.
                    genBean(driverName, jdbcUrl, userName, password, fileRoot, packageName, dbType, rs.getString("table_name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close(rs, stmt, con, null);
            }
        }
    }

    /**
     * <p>说明：把数据表生成内嵌有RowMapper接口实现的Java Bean</p>
     * @param driverName 数据库驱动的名称
     * @param jdbcUrl 数据库连接的JDBC URL
     * @param userName 数据库用户名称
     * @param password 数据库用户密码
     * @param fileRoot Java Bean存放的根目录
     * @param packageName Java Bean所在包
     * @param dbType 数据库类型，{@link lazy.tool.DBType#MSSQLServer}代表微软的SQL Server数据库，{@link lazy.tool.DBType#MySQL}代表MySQL数据库
     * @param tableName 数据表名称
     */
    public static void genRowMapperBean(String driverName, String jdbcUrl, String userName, String password, String fileRoot,
                                        String packageName, DBType dbType, String tableName) {
        if (StringUtils.hasText(driverName) && StringUtils.hasText(jdbcUrl) && StringUtils.hasText(userName)
                && StringUtils.hasText(password) && StringUtils.hasText(fileRoot) && StringUtils.hasText(packageName)
                && StringUtils.hasText(tableName)) {
            Connection con = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            BufferedWriter out = null;

            try {
                String rootPath = new StringBuilder(fileRoot).append(packageName.replaceAll("\\.", "/")).toString();

                File root = new File(rootPath);
                if (!root.exists()) {
                    root.mkdirs();
                }

                Class.forName(driverName);
                con = DriverManager.getConnection(jdbcUrl, userName, password);

                String stmtStr = null;
                switch (dbType){
                    case MSSQLServer : stmtStr = new StringBuilder("select * from [").append(tableName).append("]").toString(); break;
                    case MySQL : stmtStr = new StringBuilder("select * from ").append(tableName).toString(); break;
                    default : stmtStr = new StringBuilder("select * from [").append(tableName).append("]").toString();
                }
                stmt = con.prepareStatement(stmtStr);
                rs = stmt.executeQuery();

                ResultSetMetaData metaData = rs.getMetaData();

                Set<String> importSrc = new HashSet<String>();
                List<ColumnDefinition> columns = new ArrayList<ColumnDefinition>();
                String columnClassName;
                String columnName;

                // RowMapper, ResultSet and SQLException are imported for the generated mapRow,
                // alongside the PK annotation.
                importSrc.add(IMPORT_ROW_MAPPER);
                importSrc.add(IMPORT_RESULT_SET);
                importSrc.add(IMPORT_SQL_EXCEPTION);
                importSrc.add(PRIMARY_KEY);
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    columnClassName = metaData.getColumnClassName(i);
                    columnName = metaData.getColumnName(i);

                    if (!columnClassName.startsWith("java.lang")) {
                        if ("java.sql.Timestamp".equals(columnClassName) || "java.sql.Date".equals(columnClassName)
                                || "java.sql.Time".equals(columnClassName)) {
                            columnClassName = "java.util.Date";
                            importSrc.add(columnClassName);
                        } else if ("java.math.BigDecimal".equals(columnClassName)) {
                            columnClassName = "java.lang.Double";
                        } else if ("java.sql.Clob".equals(columnClassName)) {
                            columnClassName = "java.lang.String";
                        }
                    }

                    ColumnDefinition columnDefinition = new ColumnDefinition();
                    columnDefinition.setColumnName(columnName.substring(0, 1).toLowerCase() + columnName.substring(1));
                    columnDefinition.setColumnClassName(StringUtils.toUpperCase(Class.forName(columnClassName).getSimpleName(), 0));
                    columnDefinition.setIsPrimaryKey(checkPrimaryKey(driverName, jdbcUrl, userName, password, tableName, columnName, dbType));
                    columns.add(columnDefinition);
                }

                out = new BufferedWriter(new FileWriter(new StringBuilder(rootPath).append("/").append(tableName).append(".java").toString()));

                StringBuilder src = new StringBuilder();

                src.append("package ").append(packageName).append(";\n");
                src.append("\n");

                getSrcImports(src, importSrc);
                src.append("\n");

                // The generated class implements RowMapper with no type argument, which fits
                // mapRow returning Object.
                src.append("public class ").append(tableName).append(" implements RowMapper {\n");

                getSrcProperties(src, columns);
                src.append("\n");
                getSrcSql(src, tableName, columns);
                src.append("\n");

                getSrcSetterGetterMethods(src, columns);
                // getSrcMapRow must stay after getSrcSetterGetterMethods, because it renames Date
                // and Integer column types in place.
                getSrcMapRow(src, tableName, columns);

                src.append("}");

                out.write(src.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close(rs, stmt, con, out);
            }
        }
    }

    /**
     * <p>说明：把数据表生成内嵌有RowMapper接口实现的Java Bean</p>
     * @param driverName 数据库驱动的名称
     * @param jdbcUrl 数据库连接的JDBC URL
     * @param userName 数据库用户名称
     * @param password 数据库用户密码
     * @param fileRoot Java Bean存放的根目录
     * @param packageName Java Bean所在包
     * @param dbType 数据库类型，{@link lazy.tool.DBType#MSSQLServer}代表微软的SQL Server数据库，{@link lazy.tool.DBType#MySQL}代表MySQL数据库
     * @param tableNames 数据表名称
     */
    public static void genRowMapperBean(String driverName, String jdbcUrl, String userName, String password, String fileRoot,
                                        String packageName, DBType dbType, String[] tableNames) {
        for (String tableName : tableNames) {
            genRowMapperBean(driverName, jdbcUrl, userName, password, fileRoot, packageName, dbType, tableName);
        }
    }

    /**
     * <p>说明：把数据库中的所有数据表生成内嵌有RowMapper接口实现的Java Bean</p>
     * @param driverName 数据库驱动的名称
     * @param jdbcUrl 数据库连接的JDBC URL
     * @param userName 数据库用户名称
     * @param password 数据库用户密码
     * @param fileRoot Java Bean存放的根目录
     * @param packageName Java Bean所在包
     * @param dbType 数据库类型，{@link lazy.tool.DBType#MSSQLServer}代表微软的SQL Server数据库，{@link lazy.tool.DBType#MySQL}代表MySQL数据库
     */
    public static void genRowMapperBean(String driverName, String jdbcUrl, String userName, String password, String fileRoot,
                                        String packageName, DBType dbType) {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String selectAllTables = null;
        String tableSchema = null;
        switch (dbType) {
            case MSSQLServer : selectAllTables = SELECT_ALL_TABLE_MSSQLSERVER; break;
            case MySQL : selectAllTables = SELECT_ALL_TABLE_MYSQL;
                tableSchema = getTableSchema(jdbcUrl);
        }
        if (selectAllTables != null) {
            try {
                Class.forName(driverName);
                con = DriverManager.getConnection(jdbcUrl, userName, password);

                stmt = con.prepareStatement(selectAllTables);
                if (tableSchema != null) {
                    stmt.setString(1, tableSchema);
                }
                rs = stmt.executeQuery();

                while (rs.next()) {
                    // Each listed table goes through the per-table genRowMapperBean, which handles
                    // its own exceptions.
                    genRowMapperBean(driverName, jdbcUrl, userName, password, fileRoot, packageName, dbType, rs.getString("table_name"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                close(rs, stmt, con, null);
            }
        }
    }

    /**
     * <p>说明：取得JDBC URL中的数据库名称，即最后一个/之后、?参数之前的部分</p>
     * @param jdbcUrl 数据库连接的JDBC URL
     * @return 数据库名称
     */
    private static String getTableSchema(String jdbcUrl) {
        // Cuts off any query parameters, then keeps what follows the last slash: a URL ending in
        // "/shop?useSSL=false" gives "shop". With no slash, lastIndexOf returns -1 and the whole
        // part before "?" is kept.
        String url = jdbcUrl.split("\\?")[0];
        return url.substring(url.lastIndexOf("/") + 1).trim();
    }

    /**
     * <p>描述：关闭</p>
     * @param resultSet {@code ResultSet}数据对象
     * @param statement {@code Statement}语句对象
     * @param connection {@code Connection}连接对象
     * @param writer {@code Writer}输出流对象
     */
    private static void close(ResultSet resultSet, Statement statement, Connection connection, Writer writer) {
        // Closes in reverse order of opening. Each close has its own try, so one failure is
        // printed and the remaining resources are still closed.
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
        // Closing the BufferedWriter is what flushes the generated source. If the failure came
        // before out was set, out is null and is skipped.
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
