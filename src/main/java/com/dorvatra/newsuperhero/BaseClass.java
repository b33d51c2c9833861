/*
 * Acts as the libGDX application entry point. create loads the XML configuration and builds the
 * ScreenManager with the platform callbacks, and render passes each frame's delta time to the
 * current screen.
 */
package com.dorvatra.newsuperhero;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.dorvatra.manager.ScreenManager;
import com.dorvatra.manager.callback.CallbackManager;
import com.dorvatra.xmlparser.ReadXml;

public class BaseClass extends ApplicationAdapter {

	/**
	 * Static so other classes can reach it through getManagerScreen; it stays null until create
	 * runs.
	 */
	private static ScreenManager screenManager;
	private CallbackManager cbManager;

	public BaseClass(CallbackManager cbManager) {
		this.cbManager = cbManager;
	}
	
	@Override
	public void create() {
		new ReadXml().readXmlConfig();
		screenManager = new ScreenManager(cbManager);
		screenManager.getScreen();
	}

	@Override
	public void render() {
		super.render();
		if(screenManager.getScreen() != null) {
			screenManager.getScreen().render(Gdx.graphics.getDeltaTime());
		}
			
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public static ScreenManager getManagerScreen() {
		return screenManager;
	}
}
