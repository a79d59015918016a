/*
 * Shared init loader reached through getInstance, which wraps an InitLoader and holds itself only
 * weakly. Listeners added with addListener run once when a non-null result arrives without a
 * cancel, then are removed.
 */
package com.eltavo.pay.sdk.loaders;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LoaderManager extends DelegatingLoader {
	/**
	 * Weak, so once no caller holds the manager it can be collected, and the next getInstance
	 * builds a fresh one with an empty listener list.
	 */
	private static WeakReference<LoaderManager> instance;
	private ArrayList<CompletionListener> listeners=new ArrayList<CompletionListener>();
	private LoaderManager(LoaderDelegate delegate) {
		super(delegate);
	}

	public static LoaderManager getInstance() {
		LoaderManager result = null;

		if (instance != null) {
			result = instance.get();
		}

		if (result == null) {
			result = new LoaderManager(new InitLoader());
			instance = new WeakReference<LoaderManager>(result);
		}

		return result;
	}

	@Override
	public void onPostExecute(String s, Object o) {
		if(o!=null)
		{
			if(!cancelled&&listeners.size()>0)
			{
				// Walks backwards so removing index i leaves the lower indices valid; the newest
				// listener therefore runs first.
				for(int i=listeners.size()-1;i>=0;i--)
				{
					listeners.get(i).onComplete();
					listeners.remove(i);
				}
			}
			
		}
		super.onPostExecute(s, o);
	}
	public void addListener(CompletionListener listener)
	{
		listeners.add(listener);
	}
	public boolean removeListener(CompletionListener listener)
	{
		return listeners.remove(listener);
	}
}
