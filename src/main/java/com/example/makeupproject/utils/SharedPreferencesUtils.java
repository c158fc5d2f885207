/*
 * Stores Java-serialized objects as Base64 strings under keys in one private SharedPreferences
 * file chosen at construction. putBean writes a value and getBean reads the same object graph
 * back. Stored classes must be Serializable for both directions to work.
 */
package com.example.makeupproject.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化的对象以Base64字符串存进指定的SharedPreferences文件
 */
public class SharedPreferencesUtils {
    private SharedPreferences sp;

    public SharedPreferencesUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putBean(Context context, String key, Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();
            // apply writes in the background; if serializing throws, the trace is printed and the
            // key keeps its old value.
            sp.edit().putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getBean(Context context, String key) {
        String str = sp.getString(key, null);
        // A missing key gives null without any attempt to decode.
        if (str == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Corrupt data or a class that no longer matches also gives null, so callers cannot
            // tell this apart from a missing key.
            return null;
        }
    }
}
