/*
 * Wraps an EncryptedPreferences store in a process-wide singleton and exposes typed get and put
 * helpers, each put opening an editor and committing at once. The single instance is created the
 * first time Holder is loaded, and its constructor reads the static appContext, so appContext has
 * to be assigned before the first getInstance call.
 */
package app.prefs;

import android.content.Context;

import app.prefs.crypto.EncryptedPreferences;
import app.prefs.crypto.EncryptedPreferences.EncryptedEditor;

/***
 * AppPrefs
 * APP偏爱配置管理器
 */
public class AppPrefs {
	
	/**
	 * Application Context
	 */
	public static Context appContext;

	/**
	 * 加密偏爱配置
	 */
	public EncryptedPreferences prefs;

	/**
	 * 静态内部类单例Holder
	 */
	public static class Holder {
		/**
		 * APP偏爱配置
		 */
		public static AppPrefs instance = new AppPrefs();

		/**
		 * 获取单例
		 * @return
		 */
		public static AppPrefs getInstance() {
			return instance;
		}
	}
	
	/**
	 * 获取单例
	 * @return
	 */
	public static AppPrefs getInstance() {
		// Holder's static field is initialized once, under the JVM's class-initialization lock,
		// when Holder is first used, so creation is deferred until this call.
		return Holder.getInstance();
	}
	
	/**
	 * 构造，初始化加密偏爱配置
	 */
	public AppPrefs() {
		// Mode 0 is Context.MODE_PRIVATE; because the name is non-empty, a named preferences file
		// is opened from appContext rather than the default one.
		prefs = EncryptedPreferences.create(appContext, "haotk", 0);
	}
	
	public Long getLongValue(String key, Long defaultValue)
	{
		// Returns defaultValue when the encrypted key is absent; otherwise the stored text is
		// decrypted and parsed with Long.parseLong.
		return prefs.getLong(key, defaultValue);
	}
	public void putLongValue(String key, long value)
	{
		EncryptedEditor editor = prefs.edit();
		editor.putLong(key, value);
		// commit writes synchronously; its boolean result is dropped here, unlike in
		// putStringValue.
		editor.commit();
	}

	public String getStringValue(String key, String defaultValue)
	{
		return prefs.getString(key, defaultValue);
	}
	public boolean getBooleanValue(String key, boolean defaultValue)
	{
		return prefs.getBoolean(key, defaultValue);
	}
	public void putBooleanValue(String key, boolean value)
	{
		EncryptedEditor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public boolean putStringValue(String key, String value)
	{
		// encrypt calls getBytes on its argument, so null becomes an empty string to get a real
		// ciphertext stored.
		if (null == value)
		{
			value = "";
		}
		EncryptedEditor editor = prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	/**
	 * 将现有配置全部加密后重新写入
	 */
	public final void clear() {
		prefs.rewriteAll();
	}
	
}
