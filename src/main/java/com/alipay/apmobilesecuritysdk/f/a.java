/*
 * Keeps string values encrypted under CryptoUtil's key in one of two stores: a JSON object whose
 * text is read through FileUtil by name, or SharedStore tied to a Context. The two Context-free
 * methods lock on the class; the two Context methods do not. Every method returns early on a blank
 * name or key (or a null Context) and swallows any Throwable, so the readers return null instead
 * of throwing.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import vendor.security.device.core.storage.SharedStore;
import vendor.security.device.core.storage.FileUtil;
import vendor.security.device.core.storage.StorageUtil;
import vendor.security.device.core.crypto.CryptoUtil;
import vendor.security.device.core.text.TextUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class a
{
	public static void a(String fileName, String spKey,
			String value)
	{
		synchronized (a.class)
		{
			if (TextUtil.isBlank(fileName) || TextUtil.isBlank(spKey))
				return;

			try
			{
				String jsonStr = FileUtil.read(fileName);
				JSONObject obj = null;
				// Blank or unparseable text starts a fresh empty object, so earlier entries from
				// that text are dropped rather than merged.
				if (TextUtil.isNotBlank(jsonStr))
				{
					try
					{
						obj = new JSONObject(jsonStr);
					}
					catch (Exception e)
					{
						obj = new JSONObject();
					}
				}
				else
				{
					obj = new JSONObject();
				}
				obj.put(spKey, CryptoUtil.encrypt(CryptoUtil.getKey(), value));
				obj.toString();

				try
				{
					// fileName is also used as a system property name, and any failure here is
					// ignored so the external-storage step below still runs.
					System.clearProperty(fileName);
				}
				catch (Throwable localThrowable)
				{
				}

				if (StorageUtil.isExternalStorageAvailable()){
					String FILE_STORE = ".SystemConfig" + File.separator + fileName;
					try {
						if(StorageUtil.isExternalStorageAvailable()){
							File config = new File(Environment.getExternalStorageDirectory(), FILE_STORE);
							// Only an existing regular file at .SystemConfig/fileName under the
							// external storage root is deleted; a directory of that name is left
							// in place.
							if(config.exists()){
								if(config.isFile()){
									config.delete();
								}
							}
						}
					}catch (Exception e){

					}
				}
			}
			catch (Throwable localThrowable)
			{
			}
		}
	}

	public static String a(String fileName, String spKey)
	{
		synchronized (a.class)
		{
			if (TextUtil.isBlank(fileName) || TextUtil.isBlank(spKey))
				return null;

			try
			{
				String jsonStr = FileUtil.read(fileName);
				if (TextUtil.isBlank(jsonStr))
					return null;

				JSONObject obj = new JSONObject(jsonStr);

				// getString throws when spKey is absent, and the catch below turns that into null,
				// just as for blank text or failed decryption.
				String key = obj.getString(spKey);
				if (TextUtil.isBlank(key))
					return null;

				String newString = CryptoUtil.decrypt(CryptoUtil.getKey(), key);

				return newString;
			}
			catch (Throwable localThrowable)
			{
			}

			return null;
		}
	}

	public static void a(Context context, String fileName,
			String spKey, String value)
	{
		if ((TextUtil.isBlank(fileName)) || (TextUtil.isBlank(spKey))
				|| (context == null))
			return;

		try
		{
			String jsonStr = CryptoUtil.encrypt(CryptoUtil.getKey(), value);

			HashMap<String, String> localMap = new HashMap<String, String>();
			localMap.put(spKey, jsonStr);

			SharedStore.putAll(context, fileName, localMap);
		}
		catch (Throwable localThrowable)
		{
		}
	}

	public static String a(Context context, String fileName,
			String spKey)
	{
		if ((context == null) || (TextUtil.isBlank(fileName))
				|| (TextUtil.isBlank(spKey)))
		{
			return null;
		}

		try
		{
			// The empty default makes a missing key fall into the blank check and return null.
			String storeData = SharedStore.getString(context, fileName, spKey, "");
			if (TextUtil.isBlank(storeData))
				return null;

			String localStorageData = CryptoUtil.decrypt(CryptoUtil.getKey(), storeData);

			return localStorageData;
		}
		catch (Throwable localThrowable)
		{
		}

		return null;
	}
}
