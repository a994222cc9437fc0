/*
 * Checks how Where turns its conditions into SQL with ? placeholders and a matching value list.
 * Column and alias names are upper-cased. The logic word of the first kept condition is not
 * written. Null or empty values drop their condition. LIKE forms wrap the value in %. IN splits
 * its list into one parameter per item. Conditions can be replaced or removed, OR groups are
 * wrapped in parentheses, and conditions can be built from a bean's getters.
 */
package lazy.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ebti.db.annotation.Column;
import ebti.db.annotation.NotColumn;

import org.junit.Test;

public class WhereTest {

	/**
	 * Both the SQL and the ordered values must match, because the values bind to the ? marks by
	 * position.
	 */
	private static void assertWhere(String sql, List<?> values, Where where) {
		WhereSqlValue w = where.toWhereSqlValue();
		assertEquals(sql, w.getSql());
		assertEquals(values, w.getValues());
	}

	@Test
	public void conditionsBecomeAWhereClauseAndItsValues() {
		Where where = new Where();
		where.add(new LogicColumnOperatorValue("name", SqlOperator.EQUAL, "Tom"));
		where.add(new LogicColumnOperatorValue(SqlLogic.OR, "age", SqlOperator.GREATER_THEN, 20));
		where.add(new LogicColumnOperatorValue(SqlLogic.AND, "p", "city", SqlOperator.NOT_EQUAL, "Taipei"));
		// The first condition carries no logic word, "p" becomes the "P." prefix, and each value
		// is listed in clause order.
		assertWhere(" WHERE NAME=? OR AGE>? AND P.CITY!=?", Arrays.asList("Tom", 20, "Taipei"), where);
	}

	@Test
	public void emptyValuesAreLeftOut() {
		Where where = new Where();
		// With no conditions, the SQL is an empty string rather than a bare " WHERE".
		assertWhere("", new ArrayList<Object>(), where);
		where.add(new LogicColumnOperatorValue("a", SqlOperator.EQUAL, null));
		where.add(new LogicColumnOperatorValue("b", SqlOperator.EQUAL, ""));
		assertWhere("", new ArrayList<Object>(), where);
		where.add(new LogicColumnOperatorValue(SqlLogic.OR, "c", SqlOperator.EQUAL, 1));
		// Once a=null and b="" are left out, c's OR has nothing before it and is dropped.
		assertWhere(" WHERE C=?", Arrays.asList(1), where);
	}

	@Test
	public void likeFormsWrapTheValueAndInTakesEachValueAsAParameter() {
		Where where = new Where();
		where.add(new LogicColumnOperatorValue("a", SqlOperator.LIKE, "x"));
		where.add(new LogicColumnOperatorValue("b", SqlOperator.LEFT_LIKE, "x"));
		where.add(new LogicColumnOperatorValue("c", SqlOperator.RIGHT_LIKE, "x"));
		where.add(new LogicColumnOperatorValue("d", SqlOperator.IN, "(1,2)"));
		where.add(new LogicColumnOperatorValue("e", SqlOperator.IN, " ('a', 'b c') "));
		where.add(new LogicColumnOperatorValue("f", SqlOperator.IN, Arrays.asList("O'Brien", 3)));
		// The IN string is split into items with surrounding spaces and quotes removed, so the
		// items stay strings such as "1". A List is used item by item as given. Each IN is written
		// with two spaces before its parenthesis.
		assertWhere(" WHERE A like ? AND B like ? AND C like ? AND D IN  (?,?) AND E IN  (?,?) AND F IN  (?,?)",
				Arrays.asList("%x%", "%x", "x%", "1", "2", "a", "b c", "O'Brien", 3), where);
	}

	@Test
	public void replaceAndRemove() {
		Where where = new Where();
		where.add(new LogicColumnOperatorValue("a", SqlOperator.EQUAL, 1));
		where.add(new LogicColumnOperatorValue("a", SqlOperator.LESS_THEN, 9));
		where.add(new LogicColumnOperatorValue("b", SqlOperator.EQUAL, 2));
		where.replace(new LogicColumnOperatorValue("A", SqlOperator.GREATER_THEN_OR_EQUAL_TO, 3));
		where.replace(new LogicColumnOperatorValue("a", SqlOperator.LESS_THEN_OR_EQUAL_TO, 8), 1);
		where.replace(new LogicColumnOperatorValue("a", SqlOperator.EQUAL, 7), 2);
		// The unindexed replace changed the first a condition even though it was given as "A".
		// Index 1 changed the second a condition. Index 2 changed nothing, leaving b's 2 in place.
		assertWhere(" WHERE A>=? AND A<=? AND B=?", Arrays.asList(3, 8, 2), where);
		where.remove("a");
		// remove("a") drops every a condition.
		assertWhere(" WHERE B=?", Arrays.asList(2), where);
	}

	/**
	 * Builds an OR group of a=1 OR b=2, so the tests can place it first or after another
	 * condition.
	 */
	private static LogicColumnOperatorValue group() {
		List<LogicColumnOperatorValue> l = new ArrayList<LogicColumnOperatorValue>();
		l.add(new LogicColumnOperatorValue("a", SqlOperator.EQUAL, 1));
		l.add(new LogicColumnOperatorValue(SqlLogic.OR, "b", SqlOperator.EQUAL, 2));
		return new LogicColumnOperatorValue(SqlLogic.OR, l);
	}

	@Test
	public void aGroupLeadsTheWhereAndIsJoinedToWhatFollows() {
		Where where = new Where();
		where.add(group());
		// As the first condition, the group loses its OR, and its content follows "( ".
		assertWhere(" WHERE ( A=? OR B=?)", Arrays.asList(1, 2), where);
		where.add(new LogicColumnOperatorValue("c", SqlOperator.EQUAL, 3));
		assertWhere(" WHERE ( A=? OR B=?) AND C=?", Arrays.asList(1, 2, 3), where);

		where = new Where();
		where.add(new LogicColumnOperatorValue("c", SqlOperator.EQUAL, 3));
		where.add(group());
		// After another condition, the group's own OR joins it.
		assertWhere(" WHERE C=? OR ( A=? OR B=?)", Arrays.asList(3, 1, 2), where);
	}

	public static class Person {
		@DefaultWhere(sqlOperator = SqlOperator.RIGHT_LIKE)
		public String getName() { return "To"; }
		@Column("AGE_NO")
		public Integer getAge() { return 30; }
		@NotColumn
		public String getSecret() { return "x"; }
		public String getCity() { return null; }
	}

	@Test
	public void defaultWhereFromABeansGetters() {
		WhereSqlValue w = Where.getDefaultWhere(new Person(), "p").toWhereSqlValue();
		// The regex accepts either order because the getter order of reflection is not fixed. "To"
		// is bound as "To%".
		assertTrue(w.getSql(), w.getSql().matches(" WHERE (P.NAME like \\? AND P.AGE_NO=\\?|P.AGE_NO=\\? AND P.NAME like \\?)"));
		assertTrue(w.getValues().containsAll(Arrays.asList("To%", 30)));
		assertEquals(2, w.getValues().size());
		// Without an alias, no column gets a dotted prefix.
		w = Where.getDefaultWhere(new Person()).toWhereSqlValue();
		assertTrue(w.getSql().contains(" AGE_NO=?"));
		assertFalse(w.getSql().contains("."));
	}
}
