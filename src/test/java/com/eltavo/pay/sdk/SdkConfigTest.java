/*
 * Checks that SdkConfig keeps the user id and the app info for a new instance. With the config
 * file present, the id lands in it under the key user; without the file, it lands in the shared
 * preferences named zy. SdkTestState.reset drops the singleton, so the next getInstance builds a
 * new config that has to read the stored values back.
 */
package com.eltavo.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eltavo.pay.sdk.entity.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

	@Before
	public void setUp() throws Exception {
		SdkTestState.reset();
		// The directory is made and the file removed, so each test starts with no stored config.
		new File(SdkConfig.SDK_DIR).mkdirs();
		new File(SdkConfig.CONFIG_FILE).delete();
	}

	@Test
	public void userIdIsKeptInTheConfigFileAndReadBackByANewConfig() throws Exception {
		assertTrue(SdkConfig.getInstance().setUserId("player1"));
		Properties props = new Properties();
		FileInputStream in = new FileInputStream(SdkConfig.CONFIG_FILE);
		props.load(in);
		in.close();
		assertEquals("player1", props.getProperty("user"));

		SdkTestState.reset();
		assertEquals("player1", SdkConfig.getInstance().getUserId());
	}

	@Test
	public void userIdFallsBackToThePreferencesWithoutTheConfigFile() throws Exception {
		SdkConfig config = SdkConfig.getInstance();
		// Deleted again after getInstance, so the file is absent when setUserId runs even if
		// building the config wrote one.
		new File(SdkConfig.CONFIG_FILE).delete();
		assertTrue(config.setUserId("player2"));
		assertEquals("player2", RuntimeEnvironment.getApplication().getSharedPreferences("zy", Context.MODE_PRIVATE)
				.getString("user", null));

		SdkTestState.reset();
		assertEquals("player2", SdkConfig.getInstance().getUserId());
	}

	@Test
	public void storedAppInfoIsReadBackByANewConfig() throws Exception {
		SdkConfig.getInstance().setAppInfo(new AppInfo(10001, "Game", "1.0", "", "", "", 1, "Gold", "", 1f));

		SdkTestState.reset();
		assertTrue(SdkConfig.getInstance().hasAppInfo());
		assertEquals("Game", SdkConfig.getInstance().getAppInfo().getAppName());
	}
}
