/*
 * Checks that BeanUtils binds request parameters onto a new or existing bean, binds parallel value
 * arrays onto a list of beans, copies and converts values between unrelated types by property
 * name, lists properties, and writes beans as JSON-like text. Requests are dynamic proxies that
 * answer only getParameterMap, so every value a binding sees comes from the map each test fills.
 */
package lazy.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class BeanUtilsTest {

	/**
	 * name starts as "unset" so a test can tell a property that binding skipped from one it set.
	 */
	public static class Form {
		private String name = "unset";
		private Integer age;
		private Date birth;
		private Integer[] scores;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public Integer getAge() { return age; }
		public void setAge(Integer age) { this.age = age; }
		public Date getBirth() { return birth; }
		public void setBirth(Date birth) { this.birth = birth; }
		public Integer[] getScores() { return scores; }
		public void setScores(Integer[] scores) { this.scores = scores; }
	}

	/**
	 * Only getParameterMap has an answer; every other method of the proxied request returns null.
	 */
	private static HttpServletRequest request(final Map<String, String[]> parameters) {
		return (HttpServletRequest) Proxy.newProxyInstance(BeanUtilsTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return "getParameterMap".equals(method.getName()) ? parameters : null;
					}
				});
	}

	@Test
	public void requestParametersBindToABean() throws Exception {
		Map<String, String[]> p = new HashMap<String, String[]>();
		// A non-array property takes only the first of several values.
		p.put("name", new String[] { "Tom", "ignored" });
		p.put("age", new String[] { "30" });
		p.put("birth", new String[] { "2023/05/07" });
		// An array property takes every value, each converted from text to Integer.
		p.put("scores", new String[] { "1", "2" });
		Form f = BeanUtils.bind(request(p), Form.class);
		assertEquals("Tom", f.getName());
		assertEquals(Integer.valueOf(30), f.getAge());
		// The expected Date comes from castDate with unpadded fields, so this also requires padded
		// and unpadded text to parse to the same instant.
		assertEquals(DateUtils.castDate("2023/5/7"), f.getBirth());
		assertArrayEquals(new Integer[] { 1, 2 }, f.getScores());

		p.put("name", new String[] { "" });
		p.put("age", new String[] { "31" });
		Form same = new Form();
		// Form has no equals of its own, so this passes only when bind hands back the very
		// instance it was given.
		assertEquals(same, BeanUtils.bind(request(p), same));
		assertEquals("a blank value sets nothing", "unset", same.getName());
		assertEquals(Integer.valueOf(31), same.getAge());
	}

	@Test
	public void parallelArraysBindToAListOfBeans() {
		Map<String, String[]> p = new HashMap<String, String[]>();
		// Element i of each array goes to bean i. The list is as long as the longest array, three
		// here, and a one-element array is applied to every bean.
		p.put("name", new String[] { "a", "b", "c" });
		p.put("age", new String[] { "1" });
		p.put("scores", new String[] { "7" });
		List<Form> l = BeanUtils.bindForList(request(p), Form.class);
		assertEquals(3, l.size());
		for (int i = 0; i < 3; i++) {
			assertEquals("abc".substring(i, i + 1), l.get(i).getName());
			assertEquals(Integer.valueOf(1), l.get(i).getAge());
			assertArrayEquals(new Integer[] { 7 }, l.get(i).getScores());
		}
		p.put("name", new String[] { "a", "b" });
		// Now age is the longest array. Names run out, so the third bean keeps "unset", and the
		// blank first age leaves the first bean's age null.
		p.put("age", new String[] { "", "2", "3" });
		l = BeanUtils.bindForList(p, Form.class);
		assertEquals(3, l.size());
		assertNull(l.get(0).getAge());
		assertEquals("unset", l.get(2).getName());
	}

	public static class Source {
		public String getAge() { return "42"; }
		public Integer getActive() { return 1; }
		public String[] getCode() { return new String[] { "5", "6" }; }
		public String getNote() { return null; }
		public String getScore() { return " -1.5e1 "; }
	}

	public static class Target {
		Integer age;
		Boolean active;
		String code;
		String note = "kept";
		Double score;
		public void setAge(Integer age) { this.age = age; }
		public void setActive(Boolean active) { this.active = active; }
		public void setCode(String code) { this.code = code; }
		public void setNote(String note) { this.note = note; }
		public void setScore(Double score) { this.score = score; }
	}

	@Test
	public void copyConvertsByPropertyName() {
		Target t = new Target();
		// Each value is converted to the setter's type. "42" becomes 42, the Integer 1 becomes
		// TRUE, an array gives its first element, and a null getter leaves "kept" in place. "
		// -1.5e1 " is trimmed and read in exponent form as -1.5 × 10 = -15.0.
		BeanUtils.copy(new Source(), t);
		assertEquals(Integer.valueOf(42), t.age);
		assertEquals(Boolean.TRUE, t.active);
		assertEquals("5", t.code);
		assertEquals("kept", t.note);
		assertEquals(Double.valueOf(-15), t.score);
	}

	public static class Json {
		public String getName() { return "a"; }
		public Integer getAge() { return 3; }
		public Date getBirth() { return new Date(1000); }
		public Boolean getFlag() { return true; }
		public String getNote() { return null; }
		public String getQuote() { return "a\"b\\c\n"; }
		/**
		 * A setter with no getter still counts as a property for getProperties, but it has no
		 * value for toJson to write.
		 */
		public void setOnly(String only) { }
	}

	@Test
	public void propertiesAndJson() throws Exception {
		assertEquals(new HashSet<String>(Arrays.asList("name", "age", "birth", "flag", "note", "quote", "only")),
				BeanUtils.getProperties(Json.class));
		assertEquals(3, BeanUtils.getPropertyValue(new Json(), "age"));
		String json = BeanUtils.toJson(new Json());
		assertTrue(json.startsWith("{") && json.endsWith("}"));
		// Pair order in the text is not fixed, so the pairs are compared as a set after the braces
		// are stripped. Keys are unquoted, a Date becomes a constructor call with its
		// milliseconds, a Boolean is quoted like a string, null is bare, and quotes, backslashes
		// and newlines inside strings are escaped. Splitting on commas works only because no
		// expected value holds one.
		assertEquals(new HashSet<String>(Arrays.asList("name:\"a\"", "age:3", "birth:new Date(1000)", "flag:\"true\"", "note:null",
				"quote:\"a\\\"b\\\\c\\n\"")),
				new HashSet<String>(Arrays.asList(json.substring(1, json.length() - 1).split(","))));
		assertEquals("null", BeanUtils.toJson(null));
	}
}
