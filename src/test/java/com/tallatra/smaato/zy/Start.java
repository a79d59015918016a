package com.tallatra.smaato.zy;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): launches the launcher activity under Robolectric and prints its screen.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	@Test
	public void start() throws Exception {
		tallatra activity = Robolectric.buildActivity(tallatra.class).setup().visible().get();
		System.out.println("Screen of " + activity.getComponentName().getClassName() + ":");
		print(activity.findViewById(android.R.id.content), "  ");
	}
}
