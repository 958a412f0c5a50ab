/*
 * Stores and reads single values in a named private SharedPreferences file, choosing the typed put
 * or get from the runtime class name of the value or default. Only String, Integer, Boolean, Float
 * and Long are handled. The default passed to getPreference both selects the getter and is
 * returned when the key is missing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * [SharedPreference工具类]<br/>
 */
public final class SharedPrefUtil {

	/**
	 * [往SharedPreference里写数据]
	 * 
	 * @param pContext
	 *            上下文
	 * @param pPrefName
	 *            SharedPreference名字
	 * @param pKey
	 *            key
	 * @param pObj
	 *            obj
	 */
	public static void putPreference(Context pContext, String pPrefName,
									 String pKey, Object pObj) {
		// A null pObj throws NullPointerException here. Any other type, such as Double, matches no
		// branch, but the empty edit is still committed.
		String lObjTypeName = pObj.getClass().getSimpleName();
		SharedPreferences sharedPreferences = pContext
                .getSharedPreferences(pPrefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if ("String".equals(lObjTypeName)) {
			editor.putString(pKey, (String) pObj);
		} else if ("Integer".equals(lObjTypeName)) {
			editor.putInt(pKey, (Integer) pObj);
		} else if ("Boolean".equals(lObjTypeName)) {
			editor.putBoolean(pKey, (Boolean) pObj);
		} else if ("Float".equals(lObjTypeName)) {
			editor.putFloat(pKey, (Float) pObj);
		} else if ("Long".equals(lObjTypeName)) {
			editor.putLong(pKey, (Long) pObj);
		}
		// commit writes on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	/**
	 * [从SharedPreference中读取数据]<br/>
	 * 
	 * @param pContext
	 * @param pPrefName
	 *            SharedPreference名字
	 * @param pKey
	 *            key
	 * @param pDefaultObject
	 *            默认值
	 * 
	 */
	public static Object getPreference(Context pContext, String pPrefName,
									   String pKey, Object pDefaultObject) {
		// For example, a default of Integer 0 selects getInt, which gives the stored int or 0. If
		// the key holds another type, getInt throws ClassCastException.
		String typeName = pDefaultObject.getClass().getSimpleName();
		SharedPreferences prefs = pContext.getSharedPreferences(pPrefName, Context.MODE_PRIVATE);
		if ("String".equals(typeName)) {
			return prefs.getString(pKey, (String) pDefaultObject);
		}
		if ("Integer".equals(typeName)) {
			return prefs.getInt(pKey, (Integer) pDefaultObject);
		}
		if ("Boolean".equals(typeName)) {
			return prefs.getBoolean(pKey, (Boolean) pDefaultObject);
		}
		if ("Float".equals(typeName)) {
			return prefs.getFloat(pKey, (Float) pDefaultObject);
		}
		if ("Long".equals(typeName)) {
			return prefs.getLong(pKey, (Long) pDefaultObject);
		}
		// Unsupported default types end here, so callers get null rather than their default.
		return null;
	}
}
