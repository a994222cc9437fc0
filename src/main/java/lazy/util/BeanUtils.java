/*
 * Binds HTTP form parameters (a Map<String,String[]>) onto beans through their public setters,
 * looking each value up under the name StringUtils.toProperty gives for the setter's method name.
 * Text values become typed values in parseValue, and bindForList spreads multi-valued parameters
 * across several new beans. The same reflection helpers also read properties back: toJson renders
 * a bean as a JavaScript object literal, and copy moves values between beans with matching
 * property names, adapting them through convertValue. All methods are static, and nothing is
 * cached between calls.
 */
package lazy.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class BeanUtils {
	
	/**
	 * Collects public methods, inherited ones included, whose names start with "set" and take
	 * exactly one parameter.
	 */
	public static List<Method> getSetter(Class<?> cls){
		List<Method> l = new ArrayList<Method>();
		for(Method m:cls.getMethods()){
			if(m.getName().startsWith("set")){
				if(m.getParameterTypes().length==1){
					l.add(m);
				}
			}
		}
		return l;
	}
	
	/**
	 * Only the name is checked, not the parameter count, so copy must cope with a get method that
	 * needs arguments; its catch skips such a method.
	 */
	public static List<Method> getGetter(Class<?> cls){
		List<Method> l = new ArrayList<Method>();
		for(Method m:cls.getMethods()){
			if(!"getClass".equals(m.getName()) && m.getName().startsWith("get")){
				l.add(m);
			}
		}
		return l;
	}
	
	public static <T> List<T> bindForList(HttpServletRequest request,Class<T> cls){
		return bindForList(request.getParameterMap(),cls);
	}
	
	/**
	 * Builds as many beans as the longest non-array parameter has values, then fills them. For
	 * example, name=[a,b,c] and age=[7] yield three beans named a, b and c, each with age 7.
	 */
	public static <T> List<T> bindForList(Map<String, String[]> parameters,Class<T> cls){
		if(cls == null){
			throw new IllegalArgumentException("Class is null.");
		}
		if(parameters == null){
			throw new IllegalArgumentException("Map<String,String[]> is null.");
		}
		List<T> tList = new ArrayList<T>();
		List<Method> setterList = getSetter(cls);
		String[] params = null;
		Class<?> type = null;
		try{
			//沒有接收String[] Form Parameter的OBJ，首先要比較，那個setter的input Parameter最大
			for(Method setter:setterList){
				// Array-typed setters take the whole array on every bean, so they cannot decide
				// how many beans are made.
				type = setter.getParameterTypes()[0];
				if(type.isArray())
					continue;
				params = parameters.get(StringUtils.toProperty(setter.getName()));
				if(StringUtils.hasText(params)){
					// Only grows the list, so its final size is the largest value count over all
					// non-array setters.
					if(tList.size()<params.length){
						for(int i = tList.size();i<params.length;i++)
							tList.add(cls.newInstance());
					}
				}
			}
		}catch(Exception e){
			// If instantiation fails, the beans made so far are returned with no properties set.
			e.printStackTrace();
			return tList;
		}
		//進行setProperty
		for(Method setter:setterList){
			type = setter.getParameterTypes()[0];
			params = parameters.get(StringUtils.toProperty(setter.getName()));
			if(!StringUtils.hasText(params)){
				continue;
			}
			// The converted array is one instance handed to every bean in the list.
			if(type.isArray()){
				try{
					type = type.getComponentType();
					Object value = Array.newInstance(type, params.length);
					for(int i = 0;i<params.length;i++){
						Array.set(value,i, parseValue(type, params[i]));
					}
					for(T t:tList){
						setter.invoke(t,value);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}else{
				// With several values, value i goes to bean i; if there are fewer values than
				// beans, the extra beans keep their defaults for this property.
				if(params.length>1){
					for(int i = 0;i<tList.size() && i<params.length;i++){
						try{
							setter.invoke(tList.get(i),parseValue(type, params[i]));
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}else{
					// A single value is shared by all beans, and a blank value converts to null
					// and is not set at all.
					try{
						Object value = parseValue(type, params[0]);
						if(value!=null){
							for(int i = 0;i<tList.size();i++){
								setter.invoke(tList.get(i),value);
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		return tList;
	}
	
	/**
	 * Blank text gives null. Strings pass through, and Date goes through DateUtils.castDate. Any
	 * other type needs a public static valueOf(String); for example, Integer.class with "42"
	 * invokes Integer.valueOf("42"). Conversion errors propagate to the caller's catch.
	 */
	private static Object parseValue(Class<?> type,String param) throws Exception{
		Object value = null;
		if(StringUtils.hasText(param)){
			if(type.equals(String.class)){
				value = param;
			}else if(type.equals(Date.class)){
				value = DateUtils.castDate(param);
			}else{
				value = type.getMethod("valueOf", String.class)
						  .invoke(type, param);
			}
		}
		return value;
	}
	
	public static <T> T bind(HttpServletRequest request,Class<T> cls) throws InstantiationException, IllegalAccessException{
		return bind(request.getParameterMap(), cls.newInstance());
	}
	
	public static <T> T bind(HttpServletRequest request,T t){
		return bind(request.getParameterMap(), t);
	}

	/**
	 * Fills the given bean in place and returns it. A scalar setter uses only the first value, and
	 * an array setter gets every value converted.
	 */
	public static <T> T bind(Map<String,String[]> parameters,T t){
		if(t == null){
			throw new IllegalArgumentException("Object is null.");
		}
		if(parameters == null){
			throw new IllegalArgumentException("Map<String,String[]> is null.");
		}
		String[] params = null;
		Class<?> type = null;
		for(Method setter:getSetter(t.getClass())){
			type = setter.getParameterTypes()[0];
			params = parameters.get(StringUtils.toProperty(setter.getName()));
			Object value = null;
			if(StringUtils.hasText(params)){
				if(type.isArray()){
					try{
						type = type.getComponentType();
						value = Array.newInstance(type, params.length);
						for(int i = 0;i<params.length;i++){
							Array.set(value,i, parseValue(type, params[i]));
						}
						setter.invoke(t,value);
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					try{
						value = parseValue(type, params[0]);
						// A blank first value converts to null, so the bean's existing value is
						// left untouched.
						if(value!=null){
							setter.invoke(t,value);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
		return t;
	}

	/**
	 * Uses both getter and setter names, so properties without a getter are listed too. The
	 * LinkedHashSet keeps getMethods order and merges getX and setX into one entry; names that
	 * toProperty turns into null are dropped.
	 */
	public static Set<String> getProperties(Class<?> beanClass){
		Set<String> set = new LinkedHashSet<String>();
		for(Method m:beanClass.getMethods()){
			String s = m.getName();
			if(s.equals("getClass"))
				continue;
			s = StringUtils.toProperty(s);
			if(s!=null){
				set.add(s);
			}
		}
		return set;
	}

	/**
	 * Needs a public no-argument method named by StringUtils.toGetter; a null bean or blank
	 * property returns null without reflection.
	 */
	public static Object getPropertyValue(Object bean,String property)
			throws NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		Object value = null;
		if (bean != null && StringUtils.hasText(property)) {
			value = bean.getClass().getMethod(StringUtils.toGetter(property))
					.invoke(bean);
		}
		return value;
	}
	
	/**
	 * Output is a JavaScript literal rather than strict JSON: keys are unquoted and dates become
	 * new Date(millis). A bean with name a"b and age 3 can give {age:3,name:"a\"b"}, with key
	 * order taken from getProperties.
	 */
	public static String toJson(Object bean){
		StringBuilder s = new StringBuilder();
		if(bean!=null){
			s.append("{");
			boolean isFirst = true;
			for(String property:getProperties(bean.getClass())){
				try {
					// 取得值之後才寫key，沒有getter的property不會只留下key
					Object value = getPropertyValue(bean,property);
					if(!isFirst){
						s.append(",");
					}else{
						isFirst = false;
					}
					s.append(property).append(":");
					if(value != null){
						// Only Integer, Long, Float and Double are written bare; everything else,
						// Boolean included, is quoted as its toString text.
						if(value instanceof Date){
							s.append("new Date(").append(((Date)value).getTime()).append(")");
						}else if(value instanceof Integer || value instanceof Long 
								|| value instanceof Float || value instanceof Double ){
							s.append(value.toString());
						}else{
							// 跳脫反斜線、雙引號與換行，字串才不會提早結束
							s.append("\"").append(value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
									.replace("\n", "\\n").replace("\r", "\\r")).append("\"");
						}
					}else{
						s.append("null");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
			s.append("}");
		}else{
			s.append("null");
		}
		return s.toString();
	}
	
	public static <T> T newInstance(Class<T> cls) throws InstantiationException, IllegalAccessException{
		return (cls == null)? null:cls.newInstance();
	}
	
	/**
	 * An input already of the target class is returned unchanged. For example, String[]{"5"} with
	 * target Integer unwraps to "5" and is handed to PrimitiveConverter.
	 */
	private static Object convertValue(final Class<?> type,Object input) throws IllegalArgumentException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException{
		if(type==null || input==null)
			return null;
		if(type.equals(input.getClass()))
			return input;
		Object value = null;
		// For an array target, array input is converted element by element, recursing on the
		// component type, and a scalar becomes a one-element array.
		if(type.isArray()){
			Class<?> componentType = type.getComponentType();
			if(input.getClass().isArray()){
				int length = Array.getLength(input);
				value = Array.newInstance(componentType, length);
				for(int i = 0;i< length ;i++){
					Array.set(value, i, convertValue(componentType, Array.get(input,i)));
				}
			}else{
				value = Array.newInstance(componentType, 1);
				Array.set(value, 0, convertValue(componentType,input));
			}
		}else{
			// For a scalar target with array input, only element 0 is used.
			if(input.getClass().isArray())
				input = Array.get(input, 0);
			if(input!=null){
				if(type.equals(String.class)){
					value = input.toString();
				}else{
					value = PrimitiveConverter.convert(type,input);
				}
			}
		}
		return value;
	}
	/**
	 * 將source物件的欄位值，依欄位名稱，逐一至目的object.
	 * 至於型別則會自動轉換。
	 * @param src
	 * @param dest
	 */
	public static void copy(Object src,Object dest){
		if(src == null || dest == null)
			return;
		// All source values are read first into this map, keyed by property name, and null getter
		// results are stored too.
		Map<String,Object> srcPropertyValueMap = new HashMap<String,Object>();
		String property = null;
		StringBuilder log = new StringBuilder();
		for(Method m:getGetter(src.getClass())){
			try{
				property = StringUtils.toProperty(m.getName());
				srcPropertyValueMap.put(property, m.invoke(src));
			}catch(Exception e){			
				log.delete(0, log.length());
				log.append("BeanUtils.copy(").append(src.getClass().getName())
					.append(",").append(dest.getClass().getName()).append(")");
				log.append("略過property：").append(property);
				System.out.println(log);
			}
		}
		// Each destination setter looks up its property in the map, so a property missing from the
		// source simply converts to null.
		for(Method m:getSetter(dest.getClass())){
			property = StringUtils.toProperty(m.getName());
			System.out.print(property);
			System.out.println(m.getParameterTypes()[0]);
			try{
				Object o = convertValue(m.getParameterTypes()[0], srcPropertyValueMap.get(property));
				// A null after conversion, from a missing or null source value, skips the setter,
				// so the destination keeps its current value.
				if(o==null)
					continue;
				m.invoke(dest, o);
			}catch(Exception e){
				e.printStackTrace();
				log.delete(0, log.length());
				log.append("BeanUtils.copy(").append(src.getClass().getName())
					.append(",").append(dest.getClass().getName()).append(")");
				log.append("設定property：").append(property).append("至目標物件的")
				.append(property).append("失敗！");
				System.out.println(log);
			}
		}
	}

}
