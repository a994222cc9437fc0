/*
 * Maps each JDBC result row to a new instance of a bean class by calling its setters. The
 * constructor scans the class once and caches, for each qualifying setter, the method, its
 * parameter type and the column it reads. mapRow then creates an instance with the no-argument
 * constructor and feeds each cached setter the value read under that column name, converted to the
 * setter's type for integers, doubles, longs, dates and strings.
 */
package lazy.sql;

import ebti.db.annotation.Column;
import ebti.db.annotation.MultiColumn;
import ebti.db.annotation.NotColumn;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lazy2.util.StringUtil;

import org.springframework.jdbc.core.RowMapper;

/**
 *
 *         緩存配置型RowMapper
 */

public class DynaRowMapper<T> implements RowMapper<T> {

    private Class<T> clazz;
    /**
     * Filled once in the constructor and only read afterwards, so one mapper can be reused for
     * many rows.
     */
    private List<SetMethod> setMethods;

    private class SetMethod {
        Method method; // set method
        Class<?> paramType; // set method的參數型態
        String columnName;
    }

    private void setValue(Object invokeTarget, SetMethod setMethod, ResultSet rs)
	    throws Exception {
	Class<?> paramType = setMethod.paramType;
	String columnName = setMethod.columnName;

	// Every cached setter needs a matching column in the result set; an unknown column label makes
	// getObject throw, and mapRow then fails the whole row.
	Object value = rs.getObject(columnName);

	if (value != null) {
	    if (paramType.equals(Integer.class) || paramType.equals(int.class)) {
		if (value instanceof BigDecimal) {
		    // Numeric columns often arrive as BigDecimal; intValue drops any fraction, so 3.7
		    // becomes 3, while a string such as "12.0" would fail in Integer.valueOf.
		    value = ((BigDecimal) value).intValue();
		} else {
		    value = Integer.valueOf(value.toString());
		}

	    } else if (paramType.equals(Double.class) || paramType.equals(double.class)) {
		if (value instanceof BigDecimal) {
		    value = ((BigDecimal) value).doubleValue();
		} else {
		    value = Double.valueOf(value.toString());
		}

	    } else if (paramType.equals(Long.class) || paramType.equals(long.class)) {
		if (value instanceof BigDecimal) {
		    value = ((BigDecimal) value).longValue();
		} else {
		    value = Long.valueOf(value.toString());
		}

	    } else if (paramType.equals(Date.class)) {
		// Re-read as a Timestamp, a subclass of java.util.Date, so the setter receives the date
		// with its time.
		value = rs.getTimestamp(columnName);
	    } else if (paramType.equals(String.class)) {
		value = rs.getString(columnName);
	    }
	}

	try {
	    // A null value is passed through as is; for a primitive parameter invoke rejects it with
	    // IllegalArgumentException, which is logged here and rethrown.
	    setMethod.method.invoke(invokeTarget, value);
	} catch (IllegalArgumentException e) {
	    String error = "DynaRowMapper：資料庫型態為" + (value == null ? "null" : value.getClass().getName()) + "與物件" + columnName + "屬性之" + paramType.getName()
		    + "型態不符。";
	    System.out.println(error);
	    throw e;
	}
    }

    public DynaRowMapper(Class<T> clazz) throws NullPointerException {
	if (clazz == null) {
	    throw new NullPointerException("clazz不得為null");
	}

	this.clazz = clazz;
	setMethods = new ArrayList<SetMethod>();

	// 緩存所有的setMethod
	for (Method method : clazz.getMethods()) {
	    // setter要public，才算
	    if (method.getName().startsWith("set")
		    && (!method.isAnnotationPresent(NotColumn.class)
		    && !method.isAnnotationPresent(MultiColumn.class))) {
		Class[] types = method.getParameterTypes();
		// 只有一個參數，以及參數型態非陣列，才算
		if (types.length == 1 && !types[0].isArray()) {
		    SetMethod setMethod = new SetMethod();
		    setMethod.method = method;
		    setMethod.paramType = types[0];
		    Column col = method.getAnnotation(Column.class);
		    if (col != null) {
			setMethod.columnName = col.value();
		    } else {
			setMethod.columnName = StringUtil.toProperty(method
				.getName());
		    }
		    setMethods.add(setMethod);
		}
	    }
	}
    }

    @Override
    public T mapRow(ResultSet rs, int rowNum) throws SQLException {

	T o = null;

	try {
	    o = clazz.newInstance();
	    for (SetMethod setMethod : setMethods) {
		setValue(o, setMethod, rs);
	    }
	} catch (Exception e) {
	    // 無法建立物件或設值時不回傳不完整的物件
	    throw new SQLException("DynaRowMapper：無法將資料列轉成" + clazz.getName() + "。", e);
	}

	return o;

    }

}
