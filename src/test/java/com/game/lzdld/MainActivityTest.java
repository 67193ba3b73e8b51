/*
 * Robolectric tests that drive MainActivity against the stubbed channel SDK and Lua bridge. A test
 * sets up the shared DJ_GameProxy singleton, mostly the account that login returns. It then calls
 * the activity as Lua would and checks three things: the Lua calls recorded as "function code
 * value", the role map and the payments the stub kept. Callbacks posted to the main looper run
 * only when a test idles it, so checks come after idle().
 */
package com.game.lzdld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Role record without its leading type digit, split on '#'. With type 4 the roleData test
	 * expects zone 9, role r1, level 30, balance 500, vip 4 and party Guild; the a to d fields
	 * never reach the map.
	 */
	private static final String ROLE = "#9#Zone 9#r1#Hero#20260101#30#500#4#a#b#c#d#Guild";
	/**
	 * Payment record split on '#'. The fourth field 6 becomes amount 600, the second-to-last is
	 * passed on as ext info, and the last is the host the callback address is built on.
	 */
	private static final String PAY = "x#Gems#60 gems#6#a#b#c#d#e#f#g#h#ext$$1#pay.test";
	private final DJ_GameProxy sdk = DJ_GameProxy.getInstance();
	private final List<String> lua = Cocos2dxLuaJavaBridge.calls;

	/**
	 * The proxy singleton and the bridge's call list are static and outlive each test, so without
	 * this an earlier account, role map, payment or Lua call would leak into the next assertions.
	 */
	@Before
	public void reset() {
		lua.clear();
		sdk.account = null;
		sdk.roleData = null;
		sdk.payments.clear();
	}

	/** A MainActivity as the splash starts it, before the SDK init has answered. */
	private MainActivity created() {
		return Robolectric.buildActivity(MainActivity.class).create().get();
	}

	private MainActivity started() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs the posted init answer and its Lua call; clearing afterwards leaves only the
		// test's own calls.
		idle();
		lua.clear();
		return main;
	}

	private static void idle() {
		// Runs whatever is queued on the main looper, including the stubs' posted callbacks and
		// work handed to runOnGLThread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Lua side calls from the GL thread, not from the UI thread. */
	private static void fromGLThread(Runnable call) throws InterruptedException {
		Thread gl = new Thread(call);
		gl.start();
		// Joining first means everything the call posted is already queued when idle runs it.
		gl.join();
		idle();
	}

	private MainActivity loggedIn() {
		MainActivity main = started();
		// Login succeeds only because the stub returns this account; the Lua value repeats the
		// user id, then gives the token and check URL.
		sdk.account = new DJ_User("u7", "tok", "http://check");
		main.login();
		idle();
		return main;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.game.lzdld");
		Class<Activity> type = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
		// Two seconds covers the splash stub's 1500 ms delay before onSplashStop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Robolectric.buildActivity(MainActivity.class, next).setup();
		idle();
		assertEquals(List.of("sdkBackInit 1 "), lua);
	}

	@Test
	public void login() {
		MainActivity main = loggedIn();
		assertEquals(List.of("sdkBackLogin 1 u7#u7#tok#http://check"), lua);
		assertTrue(main.isSwitchAccount());
	}

	@Test
	public void loginBeforeInitOrCancelledCallsNoLua() {
		sdk.account = new DJ_User("u7", "tok", "http://check");
		MainActivity main = created();
		// Called before the init answer has run: even with an account ready, no login result
		// reaches Lua and the flag stays false.
		main.login();
		assertFalse(main.isSwitchAccount());
		sdk.account = null;
		idle();
		lua.clear();
		// After init, a null account makes the stub fail with code 2, which the activity also
		// keeps from Lua.
		main.login();
		idle();
		assertEquals(List.of(), lua);
		assertFalse(main.isSwitchAccount());
	}

	@Test
	public void switchAccountLogsOut() {
		MainActivity main = loggedIn();
		lua.clear();
		// The stub's logout answers through the listener's onLogout with code 0, which the
		// activity reports as a switch while clearing the user.
		main.switchAccount();
		idle();
		assertEquals(List.of("sdkBackSwitchAccount 1 "), lua);
		assertFalse(main.isSwitchAccount());
	}

	@Test
	public void sdkSwitchEventClearsUserOnlyOnSuccess() {
		MainActivity main = loggedIn();
		lua.clear();
		// Codes 2 and 1 are ignored; only code 0 logs the user out, and the new user u8 is not
		// passed to Lua.
		sdk.userListener.onSwitchUser(new DJ_User("u8", "t", "u"), 2);
		sdk.userListener.onSwitchUser(new DJ_User("u8", "t", "u"), 1);
		idle();
		assertEquals(List.of(), lua);
		assertTrue(main.isSwitchAccount());
		sdk.userListener.onSwitchUser(new DJ_User("u8", "t", "u"), 0);
		idle();
		assertEquals(List.of("sdkBackSwitchAccount 1 "), lua);
		assertFalse(main.isSwitchAccount());
	}

	@Test
	public void configQueries() {
		MainActivity main = started();
		assertTrue(main.checkConfig("CHECKDATAISGAME"));
		assertTrue(main.checkConfig("IS_PLATFORM_LOGIN"));
		assertFalse(main.checkConfig("OTHER"));
		// Null gives false instead of throwing.
		assertFalse(main.checkConfig(null));
		assertEquals(100, main.getGame_pkg());
	}

	@Test
	public void roleData() {
		started().submitExtraData("4" + ROLE);
		assertEquals("{Balance=500, CreateTime=20260101, PartyId=0, PartyName=Guild, RoleId=r1, RoleLevel=30, "
				+ "RoleName=Hero, TypeId=2, Vip=4, ZoneId=9, ZoneName=Zone 9}", new TreeMap<>(sdk.roleData).toString());
	}

	@Test
	public void roleDataOfOtherTypeOrMalformedSendsNothing() throws InterruptedException {
		MainActivity main = started();
		// Type 6 is not sent. The two malformed records, one with too few fields and one with a
		// non-numeric type, come from another thread and are dropped too, so the map stays null.
		main.submitExtraData("6" + ROLE);
		fromGLThread(() -> main.submitExtraData("2#9#Zone 9"));
		fromGLThread(() -> main.submitExtraData("two" + ROLE));
		assertNull(sdk.roleData);
	}

	@Test
	public void pay() {
		started().pay(PAY);
		DJ_PayParams p = sdk.payments.get(0);
		// Six times 100 gives 600, used for both the amount and the product id.
		assertEquals(600, p.amount);
		assertEquals("600", p.productId);
		assertEquals("Gems", p.productName);
		assertEquals("60 gems", p.body);
		assertEquals("http://pay.test/api.php/pf/xiaoman_10086/pay", p.callBackUrl);
		assertTrue(p.appOrderId, p.appOrderId.matches("game\\d{17}"));
		assertEquals("ext$$1", p.appExtInfo);
	}

	@Test
	public void payBeforeInitOrMalformedSendsNothingAndOrderIdsDiffer() throws InterruptedException {
		MainActivity main = created();
		// Before the init answer, a payment is not started.
		main.pay(PAY);
		idle();
		// Neither a non-numeric price nor a four-field record starts a payment.
		fromGLThread(() -> main.pay("x#Gems#60 gems#six#a#b#c#d#e#f#g#h#ext#pay.test"));
		fromGLThread(() -> main.pay("x#Gems#60 gems#6"));
		assertEquals(List.of(), sdk.payments);
		Set<String> orderIds = new HashSet<>();
		// Twenty back-to-back payments must get twenty distinct order ids; indexing by i works
		// only because nothing was recorded earlier.
		for (int i = 0; i < 20; i++) {
			main.pay(PAY);
			orderIds.add(sdk.payments.get(i).appOrderId);
		}
		assertEquals(20, orderIds.size());
	}

	@Test
	public void backKeyOpensGameExitDialogOnce() {
		MainActivity main = started();
		// The stub's GL view consumes every key, yet down and up together must show exactly one
		// exit dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The title marks the game's own exit screen, which the stub proxy always picks through
		// onGameExit.
		assertEquals("游戏自带退出界面", shadowOf(dialog).getTitle());
		// The positive button leaves the activity running; the negative one, reached again through
		// onBackPressed, finishes it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void sdkexitAndExitEndTheProcess() {
		MainActivity viaSdk = started();
		viaSdk.sdkexit();
		assertTrue(viaSdk.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The kill record is cleared between the cases, so the second check shows that exit()
		// kills the process on its own.
		ShadowProcess.clearKilledProcesses();
		MainActivity direct = started();
		direct.exit();
		assertTrue(direct.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backgroundMusicPausesAndResumes() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Pausing and resuming the activity must pause and resume the engine's background music.
		main.pause();
		assertTrue(Cocos2dxHelper.backgroundMusicPaused);
		main.resume();
		assertFalse(Cocos2dxHelper.backgroundMusicPaused);
		Bundle state = new Bundle();
		main.saveInstanceState(state);
		// The view hierarchy key appears only when the framework's own state saving still runs.
		assertTrue(state.containsKey("android:viewHierarchyState"));
	}
}
