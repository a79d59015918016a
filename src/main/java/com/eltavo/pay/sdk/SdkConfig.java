/*
 * Holds SDK settings in a single lazily built instance. The constructor's initialize loads a
 * properties file from external storage and reads the app id, app key and channel from manifest
 * meta-data into static fields. It then reads app info, the last message id, the user id, the
 * phone id and the auto-login setting from the "zy" shared preferences. Finally it creates a new
 * SessionInfo and calls generateKeys. generateKeys installs a random 3DES key and IV in
 * TripleDesCipher, then replaces the fields with RSA-encrypted Base64 forms, so the getters return
 * only the encrypted values. User ids are saved to the properties file first, with shared
 * preferences as the fallback.
 */
package com.eltavo.pay.sdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.eltavo.pay.sdk.crypt.RsaEncryptor;
import com.eltavo.pay.sdk.crypt.TripleDesCipher;
import com.eltavo.pay.sdk.entity.AppInfo;
import com.eltavo.pay.sdk.entity.SessionInfo;
import com.eltavo.pay.sdk.server.DeviceInfo;
import com.eltavo.pay.sdk.utils.MetaDataReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

/**
 * SDK内部配置文件,单例.
 * 
 */
public class SdkConfig
{

	/**
	 * Marks a channel that has not been read or is missing from meta-data. readChannel returns
	 * this instead of an empty value.
	 */
	private static final String NO_VALUE = "-1";

	/**
	 * Default for secretKey. getSecretKey returns it whenever secretKey is empty.
	 */
	public static final String ZERO_ID = "00000000000000000000000000000000";

	private static final String KEY_LAST_MESSAGE_ID = "message_app_last_id";
	private static final String KEY_PHONE_ID = "phone_id";
	private static final String KEY_AUTO_LOGIN = "is_auto_login";
	private static final String KEY_APP_KEY = "zy_app_key";
	private static final String KEY_APP_INFO = "app_info";

	private static final String KEY_APP_ID = "zy_app_id";
	private static final String KEY_CHANNEL = "zy_channel";
	private static final String PREFS_NAME = "zy";
	/**
	 * 保存用户名的KEY
	 */
	private static final String KEY_USER = "user";

	/**
	 * 存储SDK参数的目录，该目录位于外部存储根目录下，以“.”开头。
	 */
	public static final String SDK_DIR = Environment.getExternalStorageDirectory() + File.separator + ".ExamplePlay" + File.separator;
	/**
	 * 存储SDK参数的文件，该文件存储在“SDK_DIR”目录下。
	 */
	public static final String CONFIG_FILE = SDK_DIR + "ExamplePlay.properties";

	public static final short FLAG_SHORT = 0x7;

	/**
	 * 唯一实例
	 */
	private static SdkConfig instance;

	/**
	 * 从MetaData中获取的 GameId
	 */
	private static String appId;

	/**
	 * 从MetaData中获取的 api密码
	 */
	private static String appKey;

	/**
	 * 从MetaData中获取的 渠道号
	 */
	private static String channel = NO_VALUE;

	/* RSA加密算法公钥中的modulus */
	private static final String PUBLIC_KEY_MODULUS = "D2FFD013976967292412A36501AC1911387920116A540BBB3DAB1843C9EFA42B4856E9651A33287C4232286F63E770E744F95C5DDC443EF0344EE6E2E14FBC3B";

	/**
	 * 随机生成的3DES密钥字符串，生成后由RSA加密
	 */
	private String randomKey;

	/**
	 * 随机生成的IV字符串，生成后由RSA加密
	 */
	private String randomIv;

	/* RSA算法公钥中的模 */
	private String modulus;

	/**
	 * 密钥字符串，默认为ZERO_ID
	 */
	private String secretKey;

	/**
	 * 用户名
	 */
	private String userId;
	/**
	 * 手机唯一的编号
	 */
	private String phoneId;

	/**
	 * 最后一条消息ID
	 */
	private int lastMessageId;

	/* 包信息 */
	private AppInfo appInfo;

	/**
	 * 用于保存SDK相关参数的Properies文件
	 */
	private Properties configProps;

	/**
	 * initSessionInfo replaces this, dropping the previous session each time it is called.
	 */
	private SessionInfo sessionInfo;

	/**
	 * Read from preferences, defaulting to true when the key was never stored.
	 */
	private boolean autoLogin;

	/**
	 * 获取配置实例
	 * 
	 * @return SDK配置数据类
	 */
	public synchronized static SdkConfig getInstance()
	{
		// The method is synchronized, so concurrent first calls build only one instance. The first
		// call does file and preference I/O on the calling thread.
		if (instance == null)
		{
			instance = new SdkConfig();
		}
		return instance;
	}

	/**
	 * 构造函数，私有，单例
	 */
	private SdkConfig()
	{
		initialize();
	}

	/**
	 * 初始化 {@link SdkConfig}的单例.
	 */
	private void initialize()
	{
		// The file is loaded first because readUserId, further down, looks in configProps before
		// preferences.
		loadConfigFile();
		// The static fields are read from meta-data only while still empty.
		if (TextUtils.isEmpty(appId))
		{
			appId = readAppId();
		}
		if (TextUtils.isEmpty(appKey))
		{
			appKey = readAppKey();
		}
		// channel starts as NO_VALUE, so the first initialize reads it from meta-data.
		if (channel == NO_VALUE)
		{
			channel = readChannel();
		}
		/* 初始化密钥 */
		secretKey = ZERO_ID;
		/* 读取包信息 */
		appInfo = readAppInfo();
		// Defaults to 0 when nothing has been stored.
		lastMessageId = readLastMessageId();
		/* 初始化RSA算法的模 */
		modulus = PUBLIC_KEY_MODULUS;
		/* 读取用户名 */
		userId = readUserId();
		/* 读取phoneId,若没有保存过则根据手机信息或随机生成 */
		phoneId = getPhoneId();
		/* 读取自动登录 */
		autoLogin = readAutoLogin();

		// modulus is set above before generateKeys runs, because generateKeys encrypts with it.
		initSessionInfo();
		generateKeys();
	}

	public void initSessionInfo()
	{
		sessionInfo = new SessionInfo();
	}

	public SessionInfo getSessionInfo()
	{
		return sessionInfo;
	}

	/**
	 * 从MetaData中获取 GameId.
	 * 
	 * @return GameId.
	 */
	private String readAppId()
	{
		/* 获取appId */

		return MetaDataReader.readMetaData(ZYGameManager.getAppContext(), KEY_APP_ID);

	}

	/**
	 * 读取打包的信息
	 */
	private AppInfo readAppInfo()
	{
		/* 获取包信息 */
		String appInfoJson = ZYGameManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_APP_INFO,
				null);

		// The stored JSON, or null when nothing has been saved, goes to the AppInfo constructor.
		return new AppInfo(appInfoJson);
	}

	/**
	 * 从MetaData中获取 渠道Id.
	 * 
	 * @return 渠道Id.
	 */
	private String readChannel()
	{
		String ch = MetaDataReader.readMetaData(ZYGameManager.getAppContext(), KEY_CHANNEL);
		// Missing or empty meta-data becomes NO_VALUE, so this path never hands getChannel an
		// empty string.
		if (TextUtils.isEmpty(ch))
		{
			ch = NO_VALUE;
		}
		return ch;
	}

	/**
	 * 读取最后一条消息的ID
	 * 
	 * @return 最后一条信息的ID
	 */
	private int readLastMessageId()
	{
		return ZYGameManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_LAST_MESSAGE_ID,
				0);
	}

	/**
	 * 获取手机ID
	 * 
	 * @return 手机ID
	 */
	private String getPhoneId()
	{
		// A stored id is reused. Otherwise the MAC address is used, then a random UUID if that is
		// empty. The result is saved so later runs get the same id.
		String id = ZYGameManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_PHONE_ID, "");
		if (TextUtils.isEmpty(id))
		{
			id = DeviceInfo.getMacAddress(ZYGameManager.getAppContext());
			if (TextUtils.isEmpty(id))
			{
				id = UUID.randomUUID().toString();
			}
			savePhoneId(id);
		}

		return id;
	}

	/**
	 * 保存PhoneId
	 * 
	 * @param phoneId
	 *            手机Id
	 * @return 是否保存成功
	 */
	private boolean savePhoneId(String phoneId)
	{
		// commit writes synchronously and returns whether the write succeeded.
		return ZYGameManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_PHONE_ID, phoneId)
				.commit();
	}

	/**
	 * 是否自动登陆
	 * 
	 * @return
	 */
	private boolean readAutoLogin()
	{
		return ZYGameManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AUTO_LOGIN, true);
	}

	/**
	 * 获取开发者密码.
	 * 
	 * @return api密码.
	 */
	private String readAppKey()
	{
		return MetaDataReader.readMetaData(ZYGameManager.getAppContext(), KEY_APP_KEY);
	}

	/**
	 * 随机生成3DES加密算法的密钥和IV，并用RSA算法加密.
	 */
	public synchronized void generateKeys()
	{
		/* 随机生成3DES加密算法的密钥字符串 */
		randomKey = DeviceInfo.randomAlphanumeric(24);

		/* 随机生成3DES加密算法的IV向量 */
		randomIv = DeviceInfo.randomAlphanumeric(8);

		/* 设置3DES加密解密的key和IV */
		TripleDesCipher.setKey(randomKey.getBytes());
		// The raw key and IV go to TripleDesCipher before the fields are overwritten below;
		// swapping the order would give the cipher the Base64 text. 24 alphanumeric characters
		// give the 24-byte 3DES key, and 8 give the IV for its 8-byte block.
		TripleDesCipher.setIv(randomIv.getBytes());

		try
		{
			/* 用RSA算法将3DES算法的密钥字符串加密 */
			randomKey = new String(Base64.encode(RsaEncryptor.encrypt(randomKey.getBytes(), modulus, RsaEncryptor.PUBLIC_EXPONENT), Base64.NO_WRAP));

			// NO_WRAP keeps each Base64 value on one line with no line breaks.
			randomIv = new String(Base64.encode(RsaEncryptor.encrypt(randomIv.getBytes(), modulus, RsaEncryptor.PUBLIC_EXPONENT), Base64.NO_WRAP));

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 读取用户名,优先从配置文件中读取，否则从系统配置中读取
	 */
	private String readUserId()
	{
		// The properties file wins over preferences. containsKey separates a missing key from a
		// stored value.
		if (configProps != null && configProps.containsKey(KEY_USER))
		{
			return configProps.getProperty(KEY_USER, "");
		}

		// Returns null when neither store holds a user.
		return ZYGameManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_USER, null);
	}

	/**
	 * 加载配置文件，文件名为CONFIG_FILE，若不存在则创建
	 */
	private void loadConfigFile()
	{
		File appConfig = new File(CONFIG_FILE);
		configProps = new Properties();
		// If the file is missing, an empty one is created, because saveConfigFile only writes to a
		// file that already exists.
		if (appConfig.exists())
		{
			// Read errors are only printed, leaving configProps empty or partly filled.
			FileInputStream fis;
			try
			{
				fis = new FileInputStream(appConfig);
				configProps.load(fis);
				fis.close();

			} catch (FileNotFoundException e)
			{
				e.printStackTrace();

			} catch (IOException e)
			{
				e.printStackTrace();
			}
		} else
		{
			try
			{
				appConfig.createNewFile();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取应用的api密码
	 * 
	 * @return api密码
	 * @throws Exception
	 */
	public static String getAppKey() throws Exception
	{
		// A missing app key surfaces only when this getter is called, not during initialize.
		if (TextUtils.isEmpty(appKey))
		{
			throw new Exception("app_key不可为空！");
		}
		return appKey;
	}

	/**
	 * 获取3DES加密算法的密钥,由RSA加密
	 * 
	 * @return 由RSA加密的3DES加密算法的密钥
	 */
	public String getRandomKey()
	{
		return randomKey;
	}

	/**
	 * 获取3DES加密算法的IV,由RSA加密
	 * 
	 * @return 由RSA加密的3DES加密算法的IV
	 */
	public String getRandomIv()
	{
		return randomIv;
	}

	/**
	 * 设置RSA公钥的模
	 * 
	 * @param mod
	 *            RSA公钥的模
	 */
	public void setModulus(String mod)
	{
		modulus = mod;
	}

	/**
	 * 设置密钥字符串
	 * 
	 * @param key
	 *            密钥字符串
	 */
	public void setSecretKey(String key)
	{
		secretKey = key;
	}

	/**
	 * 获取从MetaData中读取的渠道编号。
	 * 
	 * @return 渠道编号
	 * @throws Exception
	 */
	public static String getChannel() throws Exception
	{
		// Only null is rejected. NO_VALUE passes, because readChannel maps an empty channel to it.
		if (channel == null)
		{
			throw new Exception("渠道不可为空！");
		}
		return channel;
	}

	/**
	 * 保存应用平台产品信息
	 * 
	 * @param info
	 */
	public void setAppInfo(AppInfo info)
	{
		appInfo = info;
		String appInfo = null;
		// Serialized JSON is written only when hasAppInfo holds. Otherwise null is written, which
		// SharedPreferences treats as removing the key.
		if (hasAppInfo())
		{
			appInfo = this.appInfo.toJson(true);
		}
		ZYGameManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_APP_INFO, appInfo)
				.commit();
	}

	/**
	 * 获取应用平台产品信息
	 * 
	 * @return 应用平台产品信息
	 */
	public AppInfo getAppInfo()
	{
		return appInfo;
	}

	/**
	 * 是否有应用平台产品信息
	 * 
	 * @return 有应用平台产品信息返回 {@code true}，否则返回 {@code false}.
	 */
	public boolean hasAppInfo()
	{
		// App info counts as present only when it has a non-empty app name.
		return appInfo != null && !TextUtils.isEmpty(appInfo.getAppName());
	}

	/**
	 * 获取应用在游戏平台上注册的APP ID
	 * 
	 * @return APP ID
	 * @throws Exception
	 */
	public static String getAppId() throws Exception
	{
		if (TextUtils.isEmpty(appId))
		{
			throw new Exception("app_id不可为空！");
		}
		return appId;
	}

	/**
	 * 获取RSA算法公钥的模
	 * 
	 * @return RSA算法公钥的模
	 */
	public String getModulus()
	{

		return modulus;

	}

	/**
	 * 获取密钥字符串，为空时返回ZERO_ID
	 * 
	 * @return 密钥字符串
	 */
	public String getSecretKey()
	{

		return TextUtils.isEmpty(secretKey) ? ZERO_ID : secretKey;

	}

	/**
	 * 获取用户名
	 * 
	 * @return 用户名
	 */
	public String getUserId()
	{
		return userId;
	}

	/**
	 * 设置用户名
	 * 
	 * @param user
	 *            已登陆的用户名
	 * @return true if success.
	 */
	public boolean setUserId(String user)
	{
		// The in-memory value changes first. The properties file is tried next, and preferences
		// are used if configProps is null or the file save fails. The return value reports the
		// store that was last tried.
		userId = user;
		boolean result = false;
		/* 配置文件保存 */
		if (configProps != null)
		{
			configProps.put(KEY_USER, userId);
			result = saveConfigFile();
		}
		/* 配置文件保存不了则用系统配置文件 */
		if (!result)
		{
			return ZYGameManager.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
					.putString(KEY_USER, userId).commit();
		}

		return result;
	}

	/**
	 * 保存配置文件
	 * 
	 * @return 是否保存成功
	 */
	boolean saveConfigFile()
	{
		boolean result = false;
		File appConfig = new File(CONFIG_FILE);
		// Writes only when the file exists. store rewrites the whole file with every property.
		if (appConfig.exists())
		{
			FileOutputStream fos;
			try
			{
				fos = new FileOutputStream(appConfig);
				try
				{
					configProps.store(fos, null);
				} finally
				{
					fos.close();
				}

				// Reached only after both store and close have finished without an IOException.
				result = true;
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

}
