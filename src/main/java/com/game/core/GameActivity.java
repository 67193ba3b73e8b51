/*
 * Abstract Cocos2dxActivity base that fixes what every channel activity must supply: config and
 * package queries, sign-in, account switching, role data, payment and two exit paths.
 */
package com.game.core;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's base activity: the Lua side calls these on the channel's activity.
 */
public abstract class GameActivity extends Cocos2dxActivity {

	public abstract boolean checkConfig(String type);

	public abstract int getGame_pkg();

	public abstract void login();

	public abstract void submitExtraData(String args);

	public abstract void pay(String args);

	public abstract boolean isSwitchAccount();

	public abstract void switchAccount();

	public abstract void sdkexit();

	public abstract void exit();
}
