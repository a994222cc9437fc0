/*
 * Generates bean sources from a live MySQL schema through BGModel, checks their text and compiles
 * them with GeneratedBeans. createTables builds, once for the class, a table with an
 * auto-increment single key and several column types, and a table with a two-column key. A second
 * schema holds a same-named table keyed on another column, so the @PK counts come out right only
 * if keys are read from the named schema alone.
 */
package lazy2.tool.beangenerator.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import lazy.GeneratedBeans;
import lazy.TestDatabase;
import lazy2.tool.beangenerator.DBType;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BGModelTest {

	/**
	 * The schema that generate always reads from.
	 */
	private static final String SCHEMA = "lazy2_gen";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void createTables() throws Exception {
		TestDatabase.createSchema(SCHEMA,
				"CREATE TABLE horse (HORSE_ID INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(40),"
						+ " BORN_AT DATETIME, weight DECIMAL(8,2), note TEXT)",
				"CREATE TABLE race_result (RACE_ID INT, HORSE_ID INT, RANK_NO INT,"
						+ " PRIMARY KEY (RACE_ID, HORSE_ID))");
		// the same table in another database, keyed on another column
		TestDatabase.createSchema("lazy2_other", "CREATE TABLE horse (name VARCHAR(40) PRIMARY KEY)");
	}

	/** Runs the model the way BGController calls it: no port, the address carries it. */
	private void generate(BGModel.BeanType beanType, String... tables) throws Exception {
		new BGModel().generateBean(beanType, DBType.MySQL, TestDatabase.HOST + ":" + TestDatabase.PORT,
				SCHEMA, null, TestDatabase.USER, TestDatabase.PASSWORD, tmp.getRoot().getPath(),
				"gen.beans", tables);
	}

	private File bean(String className) {
		// The package "gen.beans" becomes nested folders under the output root.
		return new File(tmp.getRoot(), "gen/beans/" + className + ".java");
	}

	@Test
	public void dbxmlBeansForATableList() throws Exception {
		generate(BGModel.BeanType.DBXML, "horse", "race_result");
		String horse = GeneratedBeans.read(bean("Horse"));
		assertTrue(horse.contains("import ebti.db.annotation.*;"));
		assertTrue(horse.contains("import java.util.Date;"));
		assertTrue(horse.contains("@Table(\"horse\")\npublic class Horse {"));
		// Fields follow column order. DATETIME maps to Date, DECIMAL to Double and TEXT to String,
		// and snake-case names become camel case.
		assertTrue(horse.contains("\tprivate Integer horseId;\n\tprivate String name;\n\tprivate Date bornAt;\n"
				+ "\tprivate Double weight;\n\tprivate String note;\n"));
		// In DBXML style the annotations sit on the accessors: @PK and @Column go on the key's
		// setter.
		assertTrue(horse.contains("\t@PK\n\t@Column(\"HORSE_ID\")\n\tpublic void setHorseId(Integer horseId) {"));
		assertTrue(horse.contains("\t@Column(\"BORN_AT\")\n\tpublic Date getBornAt() {"));
		// Splitting on "@PK" gives one more piece than there are occurrences; this holds because
		// the text does not end with the marker.
		assertEquals("@PK on the key's setter and getter only", 2, horse.split("@PK").length - 1);

		String result = GeneratedBeans.read(bean("RaceResult"));
		assertTrue(result.contains("@Table(\"race_result\")\npublic class RaceResult {"));
		// Two key columns, each with an annotated setter and getter, give four occurrences.
		assertEquals("both key columns", 4, result.split("@PK").length - 1);
		assertTrue(result.contains("\t@Column(\"RANK_NO\")\n\tpublic Integer getRankNo() {"));
		assertFalse(result.contains("java.util.Date"));
		GeneratedBeans.assertCompiles(bean("Horse"), bean("RaceResult"));
	}

	@Test
	public void jpaBeansForAllTables() throws Exception {
		// A null table array generates every table in the schema.
		generate(BGModel.BeanType.JPA, (String[]) null);
		String horse = GeneratedBeans.read(bean("Horse"));
		assertTrue(horse.contains("import javax.persistence.*;"));
		assertTrue(horse.contains("@Entity\n@Table(name=\"horse\")\npublic class Horse {"));
		// JPA style annotates fields. The identity strategy goes only on the auto-increment key,
		// and @Column is written only where the Java name differs from the column name.
		assertTrue(horse.contains("\t@Id\n\t@GeneratedValue(strategy=GenerationType.IDENTITY)\n"
				+ "\t@Column(name=\"HORSE_ID\")\n\tprivate Integer horseId;\n\tprivate String name;\n"
				+ "\t@Column(name=\"BORN_AT\")\n\tprivate Date bornAt;\n"));
		assertFalse(horse.contains("@PK"));

		String result = GeneratedBeans.read(bean("RaceResult"));
		// Each column of the composite key gets its own @Id.
		assertTrue(result.contains("\t@Id\n\t@Column(name=\"RACE_ID\")\n\tprivate Integer raceId;\n"
				+ "\t@Id\n\t@Column(name=\"HORSE_ID\")\n\tprivate Integer horseId;\n"
				+ "\t@Column(name=\"RANK_NO\")\n\tprivate Integer rankNo;\n"));
		assertFalse("no identity in a plain key", result.contains("@GeneratedValue"));

		// parameters after the database name are not part of the schema
		new BGModel().generateBean(BGModel.BeanType.JPA, DBType.MySQL, TestDatabase.HOST + ":" + TestDatabase.PORT,
				SCHEMA + "?useSSL=false", null, TestDatabase.USER, TestDatabase.PASSWORD, tmp.getRoot().getPath(),
				"gen.params", null);
		assertTrue(new File(tmp.getRoot(), "gen/params/RaceResult.java").isFile());
	}
}
