/*
 * Implements SharedPreferences by storing every key and value AES-encrypted and Base64-encoded in
 * an underlying preferences file. Writes go through EncryptedEditor, which encrypts the key and
 * the string form of the value, so the store holds only strings and string sets; typed getters
 * encrypt the requested key, read the string, decrypt it and parse it back. Lookups work because
 * encrypting the same text with the same KeyHelper key yields the same ciphertext each time.
 * getAll and change listeners see the raw encrypted entries.
 */
package app.prefs.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/***
 * 加密偏爱配置<p>
 */
    public class EncryptedPreferences implements SharedPreferences
{
	/**
	 * TAG
	 */
    public static final String TAG = EncryptedPreferences.class.getName();

    /**
     * Used to open the underlying preferences and passed to KeyHelper on each encrypt and decrypt.
     */
    public Context context;

    /**
     * preferences
     */
    public SharedPreferences preferences;

    /**
     * EncryptedEditor<p>
     */
    public final class EncryptedEditor implements Editor
    {
    	/**
    	 * delegate
    	 */
        public Editor delegate = preferences.edit();

        /**
         * apply
         */
        @Override
        @TargetApi(9)
        public void apply()
        {
            // apply and commit pass straight to the delegate editor, which was taken from
            // preferences when this EncryptedEditor was created, so each edit() call starts a
            // separate batch.
            delegate.apply();
        }

        /**
         * clear
         * @return
         */
        @Override
        public Editor clear()
        {
            delegate.clear();
            // Returning the wrapper rather than the delegate keeps chained calls going through
            // encryption.
            return this;
        }

        /**
         * commit
         * @return
         */
        @Override
        public boolean commit()
        {
            return delegate.commit();
        }

        /**
         * putBoolean
         * @param key
         * @param value
         * @return
         */
        @Override
        public Editor putBoolean(String key, boolean value)
        {
            // A boolean is stored as encrypted text such as "true", so it can only be read back
            // through getBoolean here, which decrypts and parses it.
            delegate.putString(encrypt(key), encrypt(Boolean.toString(value)));
            return this;
        }

        /**
         * putFloat
         * @param key
         * @param value
         * @return
         */
        @Override
        public Editor putFloat(String key, float value)
        {
            delegate.putString(encrypt(key), encrypt(Float.toString(value)));
            return this;
        }

        /**
         * putInt
         * @param key
         * @param value
         * @return
         */
        @Override
        public Editor putInt(String key, int value)
        {
            delegate.putString(encrypt(key), encrypt(Integer.toString(value)));
            return this;
        }

        /**
         * putLong
         * @param key
         * @param value
         * @return
         */
        @Override
        public Editor putLong(String key, long value)
        {
            delegate.putString(encrypt(key), encrypt(Long.toString(value)));
            return this;
        }

        /**
         * putString
         * @param key
         * @param value
         * @return
         */
        @Override
        public Editor putString(String key, String value)
        {
            delegate.putString(encrypt(key), encrypt(value));
            return this;
        }

        /**
         * putStringSet
         * @param key
         * @param values
         * @return
         */
        @Override
        public Editor putStringSet(String key, Set<String> values)
        {
            // Each member is encrypted on its own; equal plaintexts give equal ciphertexts, so the
            // set keeps its size.
            Set<String> encryptedValues = new HashSet<String>();
            for (String value : values)
            {
                encryptedValues.add(encrypt(value));
            }

            delegate.putStringSet(encrypt(key), encryptedValues);

            return this;
        }

        /**
         * Method: remove.<p>
         * @param key
         * @return
         */
        @Override
        public Editor remove(String key)
        {
            // The key has to be encrypted to match the entry that put stored.
            delegate.remove(encrypt(key));
            return this;
        }
    }

    public static EncryptedPreferences create(Context ctx, String prefsName, int mode)
    {
        return new EncryptedPreferences(ctx, prefsName, mode);
    }

    /**
     * 加密偏爱配置
     * @param ctx
     * @param prefsName
     * @param mode
     */
    public EncryptedPreferences(Context ctx, String prefsName, int mode)
    {
        this.context = ctx;
        // A null or empty name selects the default shared preferences, and mode is then ignored.
        if (TextUtils.isEmpty(prefsName))
        {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        else
        {
            preferences = context.getSharedPreferences(prefsName, mode);
        }
    }

    /**
     * 加密：AES加密后Base64编码，失败返回null
     * @param clearTxt
     * @return
     */
    public final String encrypt(String clearTxt)
    {
        // The KeyHelper key is 16 hex characters, so getBytes gives 16 bytes and AES runs with a
        // 128-bit key.
        KeyHelper helper = KeyHelper.getInstance(context);
        String result;
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(helper.key.getBytes(), "AES"));
            // NO_WRAP keeps the output on one line; for example a 4-byte plaintext pads to one
            // 16-byte block, which encodes to 24 Base64 characters.
            result = Base64.encodeToString(cipher.doFinal(clearTxt.getBytes()), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On any failure the caller receives null and passes it on as the key or value.
            result = null;
        }
        return result;
    }

    /**
     * 解密：Base64解码后AES解密，失败返回null
     * @param cipherTxt
     * @return
     */
    public final String decrypt(String cipherTxt)
    {
        KeyHelper helper = KeyHelper.getInstance(context);
        String result;
        try
        {
            // Decoding uses the same NO_WRAP flag that encrypt used when encoding.
            byte[] decoded = Base64.decode(cipherTxt, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(helper.key.getBytes(), "AES"));
            // new String uses the platform default charset, matching getBytes in encrypt, so text
            // round-trips.
            result = new String(cipher.doFinal(decoded));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * contains
     * @param key
     * @return
     */
    @Override
    public boolean contains(String key)
    {
        // Existence is checked on the encrypted form of the key, the only form stored.
        return preferences.contains(encrypt(key));
    }

    /**
     * edit
     * @return
     */
    @Override
    public EncryptedEditor edit()
    {
        return new EncryptedEditor();
    }

    /**
     * getAll
     * @return
     */
    @Override
    public Map<String, String> getAll()
    {
        // Keys and values are returned as stored, still encrypted, converted with toString;
        // entries with null values are skipped.
        Map<String, ?> all = preferences.getAll();
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : all.entrySet())
        {
            if (null != entry.getValue())
            {
                map.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return map;
    }

    /**
     * getBoolean
     * @param key
     * @param defValue
     * @return
     */
    @Override
    public boolean getBoolean(String key, boolean defValue)
    {
        String ret = preferences.getString(encrypt(key), null);
        if (null == ret)
        {
            return defValue;
        }
        // Boolean.parseBoolean returns true only for "true" ignoring case, so any other decrypted
        // text, null included, reads as false.
        return Boolean.parseBoolean(decrypt(ret));
    }

    /**
     * getFloat
     * @param key
     * @param defValue
     * @return
     */
    @Override
    public float getFloat(String key, float defValue)
    {
        String ret = preferences.getString(encrypt(key), null);
        if (null == ret)
        {
            return defValue;
        }
        return Float.parseFloat(decrypt(ret));
    }

    /**
     * getInt
     * @param key
     * @param defValue
     * @return
     */
    @Override
    public int getInt(String key, int defValue)
    {
        String ret = preferences.getString(encrypt(key), null);
        if (null == ret)
        {
            return defValue;
        }
        return Integer.parseInt(decrypt(ret));
    }

    /**
     * getLong
     * @param key
     * @param defValue
     * @return
     */
    @Override
    public long getLong(String key, long defValue)
    {
        String ret = preferences.getString(encrypt(key), null);
        if (null == ret)
        {
            return defValue;
        }
        return Long.parseLong(decrypt(ret));
    }

    /**
     * getString
     * @param key
     * @param defValue
     * @return
     */
    @Override
    public String getString(String key, String defValue)
    {
        // If decryption fails, decrypt's null is returned instead of defValue.
        String ret = preferences.getString(encrypt(key), null);
        if (null != ret)
        {
            return decrypt(ret);
        }
        return defValue;
    }

    /**
     * getStringSet
     * @param key
     * @param defValue
     * @return
     */
    @Override
    public Set<String> getStringSet(String key, Set<String> defValue)
    {
        // Sets are stored member by member encrypted, so each member is decrypted into a new set.
        Set<String> ret = preferences.getStringSet(encrypt(key), null);
        if (null == ret)
        {
            return defValue;
        }

        Set<String> decryptedSet = new HashSet<String>();
        for (String value : ret)
        {
            decryptedSet.add(decrypt(value));
        }

        return decryptedSet;
    }

    /**
     * registerOnSharedPreferenceChangeListener
     * @param listener
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
    {
        // The listener is registered on the underlying store, so it is called with the encrypted
        // keys.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * unregisterOnSharedPreferenceChangeListener
     * @param listener
     */
    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
    {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 把现有的全部键值加密后，清空并重新写入
     */
    public void rewriteAll()
    {
        // Rewrites the raw store: each existing key and the toString of its value are encrypted,
        // the store is cleared, and the pairs are written back as strings.
        Map<String, ?> all = preferences.getAll();

        HashMap<String, String> clearTextMap = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : all.entrySet())
        {
            String clearKey = entry.getKey();
            new StringBuilder("key:").append(clearKey).append(", value:").append(entry.getValue()).toString();
            // toString turns numbers and booleans into text, the form the typed getters parse; for
            // example count mapped to 5 becomes encrypt("count") mapped to encrypt("5"), readable
            // with getInt("count").
            String value = entry.getValue().toString();

            String encryptedKey = encrypt(clearKey);
            String encryptedValue = encrypt(value);
            clearTextMap.put(encryptedKey, encryptedValue);
        }

        Editor editor = preferences.edit();
        // The clear is committed on its own first; the same editor then gathers the new pairs for
        // the final commit.
        editor.clear().commit();

        for (Map.Entry<String, String> entry : clearTextMap.entrySet())
        {
            editor.putString(entry.getKey(), entry.getValue());
        }

        editor.commit();
    }
    
}
