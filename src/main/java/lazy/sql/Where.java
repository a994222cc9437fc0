/*
 * Collects conditions and renders them into a parameterized WHERE clause plus its ordered bind
 * values. Conditions are grouped by upper-case column, in the order each column first appeared, so
 * all conditions on one column are emitted together. toWhereSqlValue skips any condition whose
 * value is null or blank, so unset bean properties add no filter. Static helpers build conditions
 * from a bean's getters and annotations, one property at a time or for every getter.
 */
package lazy.sql;

import ebti.db.annotation.Column;
import ebti.db.annotation.NotColumn;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lazy2.util.StringUtil;

public class Where {

    private Map<String, List<LogicColumnOperatorValue>> whereColumns = new LinkedHashMap<String, List<LogicColumnOperatorValue>>();

    public void add(LogicColumnOperatorValue columnLogicValue){
	if (columnLogicValue == null) {
	    return;
	}
	// The column is already upper case, matching the upper-cased name that remove looks up; a
	// condition without column is stored under a null key.
	String key = columnLogicValue.getColumn();
	List<LogicColumnOperatorValue> l = whereColumns.get(key);
	if (l == null) {
	    l = new ArrayList<LogicColumnOperatorValue>();
	    whereColumns.put(key, l);
	}
	l.add(columnLogicValue);
    }
    /**
     *
     * @param index 該key的第幾個index取代
     */
    public void replace(LogicColumnOperatorValue columnLogicValue,int index){
	if (columnLogicValue != null) {
	    List<LogicColumnOperatorValue> l = whereColumns.get(columnLogicValue.getColumn());
	    // Nothing happens when the column has no conditions or the index is past the end.
	    if ((l != null) && (l.size() > index)) {
		l.set(index, columnLogicValue);
	    }
	}
    }
    /**
     * 取代該Column中的第一個
     */
    public void replace(LogicColumnOperatorValue columnLogicValue){
	replace(columnLogicValue,0);
    }
    /**
     * 移除該Column
     */
    public void remove(String column){
	if (StringUtil.hasText(column)) {
	    whereColumns.remove(column.toUpperCase());
	}
    }
    /**
     *  會判斷c的value是否有值，有才組SQL設值。
     * @param isAppendSqlLogic 是否是一開始的條件，不是一開始的上一個sql條件加SqlLogic符號，
     * @param c 條件
     * @return 是否有加入條件
     */
    private boolean appendCondition(StringBuilder sql,List<Object> values,boolean isAppendSqlLogic,LogicColumnOperatorValue c){
	if ((sql == null) || (values == null) || (c == null)) {
	    return false;
	}
	Object value = c.getValue();
	// A null value or one with blank text skips the condition, and the false result tells the
	// caller no connector is needed yet.
	boolean isTrueCondition = (value != null) && (StringUtil.hasText(value.toString()));
	if (isTrueCondition) {
	    sql.append(" ");
	    if (isAppendSqlLogic) {
		if (c.getSqlLogic() == null) {
		    sql.append(SqlLogic.AND.name()).append(" ");
		}else{
		    sql.append(c.getSqlLogic().name()).append(" ");
		}
	    }
	    if (StringUtil.hasText(c.getTableAlias())) {
		sql.append(c.getTableAlias()).append(".");
	    }
	    sql.append(c.getColumn());
	    sql.append(c.getSqlOperator().toOperator());
	    if (c.getSqlOperator().equals(SqlOperator.IN)) {
		// IN 的值逐一以參數帶入：集合、陣列，或以逗號分隔的文字，如 (1,2) 或 ('a','b')
		boolean isText = !(value instanceof Collection) && !(value instanceof Object[]);
		Collection<?> items = (value instanceof Collection) ? (Collection<?>) value
			: (value instanceof Object[]) ? Arrays.asList((Object[]) value)
			: Arrays.asList(value.toString().trim().replaceAll("^\\((.*)\\)$", "$1").split(","));
		String separator = "";
		sql.append(" (");
		for (Object item : items) {
		    sql.append(separator).append("?");
		    separator = ",";
		    values.add(isText ? item.toString().trim().replaceAll("^'(.*)'$", "$1") : item);
		}
		sql.append(")");
	    } else {
		sql.append("?");
		// Dates are bound unchanged, even with a LIKE operator, so no wildcard is added.
		if(value instanceof Date){
		    values.add(value);
		} else {
		    switch (c.getSqlOperator()) {
		    // Example: operator LIKE, alias A, column NAME, value bob, not the first condition,
		    // gives " AND A.NAME like ?" and binds %bob%.
		    case LEFT_LIKE:
			values.add("%".concat(value.toString()));
			break;
		    case LIKE:
			values.add("%".concat(value.toString()).concat("%"));
			break;
		    case RIGHT_LIKE:
			values.add(value.toString().concat("%"));
			break;
		    default:
			values.add(value);
		    }
		}
	    }
	}
	return isTrueCondition;
    }
    /**
     * 依據user所設定的where column，轉成要的SQL
     */
    public WhereSqlValue toWhereSqlValue() {
	StringBuilder sql = new StringBuilder("");
	List<Object> values = new ArrayList<Object>();
	boolean isAppendSqlLogic = false;// 像一般的where then 。 只有第一個的sqlLogic不用加;
	for (Map.Entry<String, List<LogicColumnOperatorValue>> e : whereColumns.entrySet()) {
	    for (LogicColumnOperatorValue c : e.getValue()) {
		List<LogicColumnOperatorValue> subSelectList = c.getSubSelectList();
		if ((subSelectList != null) && (subSelectList.size() > 0)) {
		    sql.append(" ");
		    if (isAppendSqlLogic) {
			if (c.getSqlLogic() == null) {
			    sql.append(SqlLogic.AND.name()).append(" ");
			}else{
			    sql.append(c.getSqlLogic().name()).append(" ");
			}
		    }

		    sql.append("(");
		    // Inside the parentheses the group's own condition comes first with no connector; each
		    // later one gets its connector only after some earlier one in the group was written.
		    boolean isAppendSubSelectSqlLogic = appendCondition(sql,values,false,c);
		    for(int i=0;i<subSelectList.size();i++){
			if (appendCondition(sql,values,isAppendSubSelectSqlLogic,subSelectList.get(i))) {
			    isAppendSubSelectSqlLogic = true;
			}
		    }
		    sql.append(")");
		    isAppendSqlLogic = true;
		} else {
		    if (appendCondition(sql,values,isAppendSqlLogic,c)) {
			isAppendSqlLogic = true;
		    }
		}
	    }
	}

	if(isAppendSqlLogic){
	    // Added only when at least one condition or group was written; otherwise the result is an
	    // empty string with no values, so callers can append it unconditionally.
	    sql.insert(0, " WHERE");
	}

	return new WhereSqlValue(sql.toString(), values);
    }

    public static LogicColumnOperatorValue createLogicColumnOperatorValueWithoutValue(Class<?> cls,String property){
    	if ((cls == null) || !StringUtil.hasText(property)) {
    	    return null;
    	}
    	LogicColumnOperatorValue l = null;
    	try {
    	    // A missing getter lands in the catch below, which prints the stack trace and leaves
    	    // the result null.
    	    Method method = cls.getMethod(StringUtil.toGetter(property));
    	    Column col = method.getAnnotation(Column.class);
    	    if (col != null) {
    		// The value stays null, so toWhereSqlValue skips this condition until setValue gives
    		// it one.
    		l = new LogicColumnOperatorValue(SqlLogic.AND,col.value(), SqlOperator.EQUAL, null);
    	    }else{
    		l = new LogicColumnOperatorValue(SqlLogic.AND,property, SqlOperator.EQUAL,null);
    	    }
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
    	return l;
    }

    public static LogicColumnOperatorValue createLogicColumnOperatorValue(Object bean, String property){
    	if ((bean == null) || !StringUtil.hasText(property)) {
    	    return null;
    	}
    	LogicColumnOperatorValue l = null;
    	try {
    	    Class<?> cls = bean.getClass();
    	    Method method = cls.getMethod(StringUtil.toGetter(property));
    	    Column col = method.getAnnotation(Column.class);
    	    if (col != null) {
    		// The getter's value is read once now; later changes to the bean do not reach the
    		// condition.
    		l = new LogicColumnOperatorValue(SqlLogic.AND,col.value(), SqlOperator.EQUAL, method.invoke(bean));
    	    }else{
    		l = new LogicColumnOperatorValue(SqlLogic.AND,property, SqlOperator.EQUAL, method.invoke(bean));
    	    }
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
    	return l;
        }

    /**
     * 利用java annotation 取出 Where的設定
     * @param tableAlias TABLE 別名
     */
    public static <T> Where getDefaultWhere(T t, String tableAlias){
	Where where = new Where();
	if (t == null) {
	    return where;
	}
	// getMethods returns methods in no particular order, so the order of columns in the resulting
	// SQL is not fixed.
	for (Method m : t.getClass().getMethods()) {
	    String methodName = m.getName();
	    LogicColumnOperatorValue l = null;
	    if (methodName.startsWith("get") && !methodName.equals("getClass")) {
		try {
		    // Precedence: DefaultWhere settings first, then a Column name with EQUAL and AND, then
		    // any getter not marked NotColumn under its property name.
		    if (m.isAnnotationPresent(DefaultWhere.class)) {
			l = new LogicColumnOperatorValue(
				m.getAnnotation(DefaultWhere.class),
				StringUtil.toProperty(methodName),
				m.invoke(t));
			// The argument alias replaces the annotation's alias only when it has text; the other
			// branches pass the argument as is.
			if (StringUtil.hasTextIgnoreWhitSpaces(tableAlias)) {
			    l.setTableAlias(tableAlias);
			}
		    } else if (m.isAnnotationPresent(Column.class)) {
			Column column = m.getAnnotation(Column.class);
			l = new LogicColumnOperatorValue(SqlLogic.AND,tableAlias, column.value(), SqlOperator.EQUAL, m.invoke(t));
		    } else if (!m.isAnnotationPresent(NotColumn.class)) {
			l = new LogicColumnOperatorValue(SqlLogic.AND,tableAlias, StringUtil.toProperty(methodName), SqlOperator.EQUAL, m.invoke(t));
		    }

		    if (l != null) {
			where.add(l);
		    }
		} catch (Exception e) {
		    // A getter that fails, including one that needs arguments and so makes invoke throw,
		    // is reported and skipped without stopping the scan.
		    e.printStackTrace();
		}
	    }
	}
	return where;
    }

    public static <T> Where getDefaultWhere(T t){
	return getDefaultWhere(t,null);
    }
}
