/*
 * Checks that ResourceLookup maps a StringKeys name to the app's string resource id, whose text
 * here is 确认, and that an unknown name gives 0.
 */
package com.eltavo.pay.sdk.resources;

import static org.junit.Assert.assertEquals;

import com.eltavo.pay.sdk.SdkTestState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceLookupTest {

	@Test
	public void stringsAreFoundByTheirKeyNames() throws Exception {
		// Reset gives the SDK the test application as its context before any lookup.
		SdkTestState.reset();
		assertEquals("确认", RuntimeEnvironment.getApplication().getString(ResourceLookup.getStringId(StringKeys.confirmLabel)));
		assertEquals(0, ResourceLookup.getStringId("kk_missing"));
	}
}
