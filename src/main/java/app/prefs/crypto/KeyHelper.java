/*
 * Supplies the AES key for EncryptedPreferences from a lazily created singleton. The constructor
 * hashes a fixed seed string with SHA-256, writes the 32-byte digest as 64 lowercase hex
 * characters and keeps the first 16, whose ASCII bytes form a 128-bit key.
 */
package app.prefs.crypto;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/***
 * 密钥辅助器<p>
 */
public class KeyHelper {
	
	/**
	 * Singleton instance of KeyHelper
	 */
	public static KeyHelper instance;
	
	/**
	 * AES key
	 */
	public String key;
	
	/**
	 * static TAG
	 */
	public static final String TAG = "b";
	
	public static KeyHelper getInstance(Context context){
		// The outer check skips locking once the instance exists; the inner check, under the class
		// lock, stops two threads from both constructing one.
		if(instance == null){
			synchronized(KeyHelper.class){
				if(instance == null){
					instance = new KeyHelper();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 构造器，取种子SHA-256摘要的十六进制前16位作为Key
	 */
	public KeyHelper() {
		String pinkey;
		try {
			MessageDigest instance = MessageDigest.getInstance("SHA-256");
			instance.update("<KEY_SEED_PLACEHOLDER>".getBytes());
			
			byte[] xxx = instance.digest();
			
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<xxx.length;i++){
				// Masking with 0xFF turns the signed byte into 0 to 255; byte -1 gives "ff", and
				// byte 10 gives "a", padded below to "0a".
				String s = Integer.toHexString(xxx[i] & 0xFF);
				if (s.length()==1) {
					sb.append('0');
				}
				sb.append(s);
			} 
			
			pinkey = sb.toString();
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			pinkey = null;
		}
		
		// Sixteen hex characters cover the first 8 digest bytes.
		key = pinkey.substring(0, 16);
	}
}
