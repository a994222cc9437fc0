/*
 * Checks DynaRowMapper against a two-row MariaDB table. Setters receive columns by property name
 * or by their @Column name, and @NotColumn and @MultiColumn setters are skipped. SQL NULL reaches
 * object setters as null, and a null bound for a primitive setter makes the query fail. The second
 * test appends the SQL and values from a Where to a JdbcTemplate query.
 */
package lazy.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import ebti.db.annotation.Column;
import ebti.db.annotation.MultiColumn;
import ebti.db.annotation.NotColumn;
import lazy.TestDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class DynaRowMapperTest {

	private static final String SCHEMA = "lazy_sql";
	private static JdbcTemplate jdbc;

	@BeforeClass
	public static void createTable() throws Exception {
		// Row 2 leaves birth and score NULL, so the null handling of object and primitive setters
		// can be checked.
		TestDatabase.createSchema(SCHEMA,
				"CREATE TABLE person_row (id INT, USER_NAME VARCHAR(20), birth DATETIME, score DECIMAL(5,2), secret VARCHAR(9), tags VARCHAR(9))",
				"INSERT INTO person_row VALUES (1, 'Tom', '2023-05-07 10:20:30', 88.5, 's', 't')",
				"INSERT INTO person_row VALUES (2, 'Ann', NULL, NULL, 's', 't')");
		// The JdbcTemplate connects to the schema that createSchema has just dropped and rebuilt,
		// so each run starts from these two rows.
		jdbc = new JdbcTemplate(new DriverManagerDataSource(TestDatabase.url(SCHEMA), TestDatabase.USER, TestDatabase.PASSWORD));
	}

	public static class Person {
		Integer id;
		String name;
		Date birth;
		Double score;
		String secret;
		String tags;

		public void setId(Integer id) { this.id = id; }
		@Column("USER_NAME")
		public void setName(String name) { this.name = name; }
		public void setBirth(Date birth) { this.birth = birth; }
		public void setScore(Double score) { this.score = score; }
		@NotColumn
		public void setSecret(String secret) { this.secret = secret; }
		@MultiColumn
		public void setTags(String tags) { this.tags = tags; }
	}

	public static class Numbers {
		int id;
		double score;
		Long big;

		public void setId(int id) { this.id = id; }
		public void setScore(double score) { this.score = score; }
		public void setBig(Long big) { this.big = big; }
	}

	@Test
	public void rowsBecomeBeans() {
		List<Person> l = jdbc.query("select * from person_row order by id", new DynaRowMapper<Person>(Person.class));
		assertEquals(2, l.size());
		Person tom = l.get(0);
		assertEquals(Integer.valueOf(1), tom.id);
		assertEquals("Tom", tom.name);
		// assertEquals calls Timestamp.equals, which holds only if the mapped Date is itself a
		// Timestamp with the same time.
		assertEquals(Timestamp.valueOf("2023-05-07 10:20:30"), tom.birth);
		assertEquals(Double.valueOf(88.5), tom.score);
		assertNull("@NotColumn skipped", tom.secret);
		assertNull("@MultiColumn skipped", tom.tags);
		Person ann = l.get(1);
		assertEquals("Ann", ann.name);
		assertNull(ann.birth);
		assertNull(ann.score);

		// primitive and Long setters take the driver's decimal
		String sql = "select id, score, score as big from person_row where id in (?)";
		Numbers n = jdbc.query(sql, new Object[] { 1 }, new DynaRowMapper<Numbers>(Numbers.class)).get(0);
		assertEquals(1, n.id);
		assertEquals(88.5, n.score, 0);
		// 88.5 reaches the Long setter as 88, with the fraction dropped.
		assertEquals(Long.valueOf(88), n.big);
		try {
			// Ann's null score cannot be set on a double
			jdbc.query(sql, new Object[] { 2 }, new DynaRowMapper<Numbers>(Numbers.class));
			// This line is reached only if the mapper returned the row anyway. The expected
			// outcome is a DataAccessException from the query.
			fail("a row that could not be set was returned");
		} catch (DataAccessException e) {
		}
	}

	@Test
	public void aWhereSelectsTheRows() {
		// Ann fails the RIGHT_LIKE on "T", which is bound as "T%", and has a NULL score. No row
		// has id 3, so only Tom remains.
		Where where = new Where();
		where.add(new LogicColumnOperatorValue("user_name", SqlOperator.RIGHT_LIKE, "T"));
		where.add(new LogicColumnOperatorValue("score", SqlOperator.GREATER_THEN, 50));
		where.add(new LogicColumnOperatorValue("id", SqlOperator.IN, "(1,3)"));
		WhereSqlValue w = where.toWhereSqlValue();
		// getSql() begins with " WHERE" itself, so it is appended straight after the table name.
		List<Person> l = jdbc.query("select * from person_row" + w.getSql(), w.getValues().toArray(),
				new DynaRowMapper<Person>(Person.class));
		assertEquals(1, l.size());
		assertEquals("Tom", l.get(0).name);
	}
}
