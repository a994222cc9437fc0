/*
 * Pairs the SQL of a WHERE clause with its parameter values, listed in the order of the clause's ?
 * placeholders.
 */
package lazy.sql;

import java.util.List;

/**
 * Where轉出的SQL與其依序對應的值
 */
public class WhereSqlValue {

    private String sql;
    private List<Object> values;

    public WhereSqlValue(String sql, List<Object> values) {
	this.sql = sql;
	this.values = values;
    }

    public String getSql() {
	return sql;
    }

    public List<Object> getValues() {
	return values;
    }

}
