/*
 * Static helpers: download flags for lines and stations stored as booleans in the private "bus"
 * preferences file, a clock string, GPS-to-map coordinate conversion, and reflection utilities
 * that collect fields, find and call setters, and read a superclass's generic type argument. The
 * flag readers default to false, so a fresh install counts as not downloaded until a save method
 * runs.
 */
package com.smart.bus;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class BusUtil {

	public static final String SP_IS_DOWN_LINES = "is_down_lines";
	public static final String SP_IS_DOWN_STATIONS = "is_down_stations";

	public static boolean isDownlaodAllLine(Context context) {
		SharedPreferences sp =context.getSharedPreferences("bus", context.MODE_PRIVATE);
		return sp.getBoolean(SP_IS_DOWN_LINES,false);
	}
	
	public static void saveDownloadAllLine(Context context){
		SharedPreferences sp =context.getSharedPreferences("bus", context.MODE_PRIVATE);
		SharedPreferences.Editor ed=sp.edit();
		ed.putBoolean(SP_IS_DOWN_LINES, true);
		// commit writes synchronously, so the flag is on disk before the caller continues, at the
		// cost of blocking the calling thread.
		ed.commit();
	}
	
	/**
	 * Unlike saveDownloadAllLine this can also clear the flag; a null Boolean fails when unboxed
	 * for putBoolean.
	 */
	public static void setDownloadAllLine(Context context,Boolean isdownline){
		SharedPreferences sp =context.getSharedPreferences("bus", context.MODE_PRIVATE);
		SharedPreferences.Editor ed=sp.edit();
		ed.putBoolean(SP_IS_DOWN_LINES, isdownline);
		ed.commit();
	}
	
	//下载地图站点信息
	public static boolean isDownlaodAllStation(Context context) {
		SharedPreferences sp =context.getSharedPreferences("bus", context.MODE_PRIVATE);
		return sp.getBoolean(SP_IS_DOWN_STATIONS,false);
	}
	
	public static void saveDownloadAllStation(Context context){
		SharedPreferences sp =context.getSharedPreferences("bus", context.MODE_PRIVATE);
		SharedPreferences.Editor ed=sp.edit();
		ed.putBoolean(SP_IS_DOWN_STATIONS, true);
		ed.commit();
	}

    /**
     * Formats the current time as 24-hour hours, minutes and seconds, e.g. 14:05:09.
     */
    public static String getTimeHMS(){
 	  Date date = new Date();
 	  SimpleDateFormat df=new SimpleDateFormat("HH:mm:ss");
 	   return df.format(date);
    }
    
    /**
      将GPS设备采集的原始GPS坐标转换成百度坐标
     * @param latLng
     * @return
     */
    public static LatLng gpsToBaiDu(LatLng latLng){
      CoordinateConverter mCoordinateConverter= new CoordinateConverter();
      mCoordinateConverter.from(CoordinateConverter.CoordType.GPS);
      mCoordinateConverter.coord(latLng);
      return mCoordinateConverter.convert();
    }

	/**
	 * Walks from the object's class up to, but not including, Object, collecting the declared
	 * fields of every level, private ones included, with subclass fields first. A failure at one
	 * level is printed and the walk goes on with the superclass.
	 */
	public static List<Field> getFields(Object object) {
	List<Field> fields = new ArrayList<Field>();
	Class clazz = object.getClass();
	while (clazz != Object.class) {
	// 获取properties
	try {

	fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
	} catch (Exception e) {
	e.printStackTrace();
	}
	clazz = clazz.getSuperclass();
	}
	return fields;
	}

	/**
	 * Derives the setter name by capitalising the first letter, e.g. field "name" gives "setName",
	 * then searches declared methods from the object's class upward for one taking exactly
	 * parameterTypes. Returns null when no level declares it; an empty fieldName throws in
	 * substring.
	 */
	public static Method getSetMethod(Object object, String fieldName, Class<?> parameterTypes) {
		StringBuffer methodName = new StringBuffer();
		methodName.append("set");
		methodName.append(fieldName.substring(0, 1).toUpperCase());
		methodName.append(fieldName.substring(1, fieldName.length()));
		Class<?> clazz = object.getClass();
		Method method = null;
		while (clazz != Object.class) {

			try {
				method = clazz.getDeclaredMethod(methodName.toString(), parameterTypes);
			} catch (Exception e) {
				clazz = clazz.getSuperclass();
				continue;
			}
			break;
		}
		return method;
	}

	/**
	 * 利用反射调用set方法
	 * 
	 * @param object
	 * @param field
	 * @param value
	 */
	public static void invokeSet(Object object, Field field, Object value) {
		// Any failure while invoking, including a null method from getSetMethod or an argument of
		// the wrong type, is swallowed, so the field is silently left unchanged.
		Method method = getSetMethod(object, field.getName(), field.getType());
		try {
			method.invoke(object, value);
		} catch (Exception e) {

		}
	}
	
    public static Class getSuperClassGenricType(Class clazz) {
		return getSuperClassGenricType(clazz, 0);
	}
	/**
	 * 通过反射, 获得定义Class时声明的父类的范型参数的类型. 如public BookManager extends GenricManager<Book>
	 * 
	 * @param clazz
	 *            The class to introspect
	 * @param index
	 *            the Index of the generic ddeclaration,start from 0.
	 * @return the index generic declaration, or Object.class if cannot be
	 *         determined
	 */
	@SuppressWarnings("unchecked")
	public static Class getSuperClassGenricType(Class clazz, int index) {
		// Returns Object.class when the superclass has no type arguments, the index is out of
		// range, or the argument is not a plain class such as List<String>; for class A extends
		// B<String, Integer>, index 1 gives Integer.class.
		Type genType = clazz.getGenericSuperclass();

		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}
		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

		if (index >= params.length || index < 0) {
			return Object.class;
		}
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}
		return (Class) params[index];
	}
	
	public static boolean isInteger(String str) { 
		  // Accepts an optional sign and any number of digits, so an empty string and a lone "+"
		  // or "-" also match; range is not checked, so digit strings beyond int still match.
		  Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$"); 
		  return pattern.matcher(str).matches();
		  } 

}
