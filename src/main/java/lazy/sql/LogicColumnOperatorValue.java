/*
 * Holds one WHERE condition for Where to render: the connector to the previous condition, an
 * optional table alias, a column, an operator and a bound value, plus an optional list of further
 * conditions rendered with it inside one pair of parentheses. Alias and column are stored in upper
 * case and only when hasText accepts them, so Where can key and match conditions by column
 * regardless of case.
 */
package lazy.sql;

import java.util.List;

import lazy.util.StringUtils;

public class LogicColumnOperatorValue {

    private SqlLogic sqlLogic;
    /**  對目標table取別名
        example : select A.* from TABLENAME A where A.FIELD
        A is the tableAlias
    */
    private String tableAlias;
    private String column;
    private SqlOperator sqlOperator;
    private Object value;

    /**
     * Set through the group constructor or its setter; when non-empty, Where renders this
     * condition followed by these inside parentheses.
     */
    private List<LogicColumnOperatorValue> subSelectList;

    public LogicColumnOperatorValue(SqlLogic sqlLogic,String tableAlias, String column, SqlOperator sqlOperator, Object value) {
	this.sqlLogic = sqlLogic;
	if (StringUtils.hasText(tableAlias)) {
	    this.tableAlias = tableAlias.toUpperCase();
	}
	if (StringUtils.hasText(column)) {
	    this.column = column.toUpperCase();
	}
	this.sqlOperator = sqlOperator;
	this.value = value;
    }
    public LogicColumnOperatorValue(SqlLogic sqlLogic, String column, SqlOperator sqlOperator, Object value){
	this(sqlLogic,null,column,sqlOperator,value);
    }

    public LogicColumnOperatorValue(String column, SqlOperator sqlOperator, Object value){
	this(null, column, sqlOperator, value);
    }

    public LogicColumnOperatorValue(SqlLogic sqlLogic, List<LogicColumnOperatorValue> subSelectLogicColumnOperatorValue){
	if ((subSelectLogicColumnOperatorValue != null) && (subSelectLogicColumnOperatorValue.size() > 0)) {
	    // The caller's list is changed: its first element is removed and becomes this condition,
	    // and the remaining list is kept by reference as the group, so [a, b, c] yields condition
	    // a with group [b, c]. With a null or empty list every field stays null.
	    LogicColumnOperatorValue tmp = subSelectLogicColumnOperatorValue.remove(0);
	    this.sqlLogic = (sqlLogic != null) ? sqlLogic:SqlLogic.AND;
	    if (StringUtils.hasText(tmp.tableAlias)) {
		this.tableAlias = tmp.tableAlias.toUpperCase();
	    }
	    if (StringUtils.hasText(tmp.column)) {
		this.column = tmp.column.toUpperCase();
	    }
	    this.sqlOperator = tmp.sqlOperator;
	    this.value = tmp.value;
	    this.subSelectList = subSelectLogicColumnOperatorValue;
	}
    }

    /**
     * The annotation's column wins when it has text; otherwise the property name passed in is
     * used.
     */
    LogicColumnOperatorValue(DefaultWhere defaultWhere, String column, Object val){
	this(
		(defaultWhere.sqlLogic() != null) ? defaultWhere.sqlLogic():SqlLogic.AND,
		defaultWhere.tableAlias(),
		(StringUtils.hasText(defaultWhere.column())) ? defaultWhere.column():column,
		(defaultWhere.sqlOperator() != null) ? defaultWhere.sqlOperator():SqlOperator.EQUAL,
		val);
    }


    public SqlLogic getSqlLogic() {
        return sqlLogic;
    }
    public void setSqlLogic(SqlLogic sqlLogic) {
        this.sqlLogic = sqlLogic;
    }
    public String getColumn() {
        return column;
    }
    public void setColumn(String column) {
        // Blank input is ignored, keeping the previous column rather than clearing it.
        if (StringUtils.hasText(column)) {
            this.column = column.toUpperCase();
        }
    }

    public SqlOperator getSqlOperator() {
        return sqlOperator;
    }
    public void setSqlOperator(SqlOperator sqlOperator) {
        this.sqlOperator = sqlOperator;
    }
    public Object getValue() {
        return value;
    }
    public void setValue(Object value) {
        this.value = value;
    }


    public String getTableAlias() {
	return tableAlias;
    }
    public void setTableAlias(String tableAlias) {
	if (StringUtils.hasText(tableAlias)) {
	    this.tableAlias = tableAlias.toUpperCase();
	}
    }
    public List<LogicColumnOperatorValue> getSubSelectList() {
        return subSelectList;
    }
    public void setSubSelectList(List<LogicColumnOperatorValue> subSelectList) {
        this.subSelectList = subSelectList;
    }

    public static void main(String[] args) {
    }

}
