/*
 * Mutable holder for one table column: its name, the Java class name of its values, and whether it
 * is part of the primary key.
 */
package lazy.tool;

/**
 * <h1>数据表的列定义</h1>
 */
public class ColumnDefinition {

    // 字段名称
    private String columnName;
    // 字段的Java类型名称
    private String columnClassName;
    // 是否是主键
    private boolean primaryKey;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnClassName() {
        return columnClassName;
    }

    public void setColumnClassName(String columnClassName) {
        this.columnClassName = columnClassName;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    /**
     * The name does not match the isPrimaryKey getter, so JavaBeans introspection sees no writable
     * primaryKey property.
     */
    public void setIsPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

}
