/*
 * Connects a Cocos2d-x game's Lua side to the DJ_GameProxy SDK through GameActivity hooks such as
 * login, pay, submitExtraData, switchAccount and the exit methods, and sends SDK results back to
 * Lua with GameHelper.callLuaFunction on the GL thread. onCreate starts SDK init and registers the
 * account listener; login and pay do nothing until init's success callback sets sdkIsInitialized.
 * mUser and userId are set on login and cleared on switch or logout, and isSwitchAccount reads
 * userId. Most lifecycle callbacks are forwarded to the SDK. Game data arrives as '#'-separated
 * strings whose field positions each method fixes.
 */
package com.game.lzdld;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.dj.tools.utils.DJ_Log;
import com.game.core.GameActivity;
import com.game.core.GameHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressLint("HandlerLeak")
public class MainActivity extends GameActivity {

	private static final String TAG = MainActivity.class.getSimpleName();
	private boolean isLogin;
	private AlertDialog dialog;
	/**
	 * Set only by the init success callback; while it is false, login and pay return without doing
	 * anything.
	 */
	private boolean sdkIsInitialized;
	public MainActivity activity;
	/**
	 * Null until a login succeeds and reset to null on switch or logout; isSwitchAccount treats
	 * null or empty as no account.
	 */
	public String userId;
	private DJ_User mUser;
	private String[] user_data;
	/**
	 * Millisecond time used for the last order id; pay raises it by at least one per order, so two
	 * orders in the same millisecond still get distinct ids.
	 */
	private long lastOrderTime;
	
	@Override
	public boolean checkConfig(String type) {
		System.out.println("GameSdkActivity checkConfig :" + type);
		if ("CHECKDATAISGAME".equals(type)) {
			return true;
		}else if ("IS_PLATFORM_LOGIN".equals(type)) {
			return true;
		}
		return false;
	}

	@Override
	public int getGame_pkg() {
		return 100;
	}
	
	@SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here so isSwitchAccount reports no account until a login callback sets it.
        userId = null;
        // The callbacks below reach the activity through this field, so it is set before the SDK
        // calls that register them.
        activity = this;
        /**
         * DJ_GameProxy初始化
         * context:上下文
         * isLandscape:游戏方向是否是横向
         */
        DJ_GameProxy.getInstance().appInit(activity,true,new DJ_InitCallback() {
        	
			@Override
			public void onSuccess(String result) {
				DJ_Log.d("11初始化成功");
				sdkIsInitialized = true;
				// Lua runs on the GL thread, so the result is posted there instead of being called
				// from this callback directly.
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						GameHelper.callLuaFunction("sdkBackInit", 1, "");
					}
				});
			}
			
			@Override
			public void onFailed(int stateCode, String errorMsg) {
				// A failed init only logs, so sdkIsInitialized stays false and later login and pay
				// calls are ignored.
				DJ_Log.d("初始化失败");
			}
		});
        /**
		 * DJ_GameProxy的onCreate方法
		 * bundle:Activity的onCreate 的  Bundle savedInstanceState
		 */
        DJ_GameProxy.getInstance().onCreate(savedInstanceState);
        /** 
		 * 设置账号切换监听器（包括切换账号和注销账号)
		 * context:GameActivity的context
		 * userListener:账号切换监听
		 */
        DJ_GameProxy.getInstance().setUserListener(MainActivity.this, new DJ_UserListener() {
			
			@Override
			public void onSwitchUser(DJ_User dj_User,int code) {
				// Only code 0 changes state: mUser takes the new user while userId is cleared, so
				// isSwitchAccount returns false until the next login succeeds.
				if (code == 0) {
					mUser = dj_User;
					DJ_Log.d("切换账号成功");
					isLogin = false;
					userId=null ;
					activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "");
						}
					});
				} else if (code == 2) {//取消切换账号
					DJ_Log.d("切换账号取消");
				} else {//切换账号失败
					DJ_Log.d("切换账号失败");
				}
			}
			
			@Override
			public void onLogout(int stateCode, Object exParams) {
				
				// Logout sends Lua the same sdkBackSwitchAccount call as a switch, so Lua cannot
				// tell the two apart from this call.
				if (stateCode == 0) {
					mUser = null;
					DJ_Log.d("注销成功");
					isLogin = false;
					userId=null;
					activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "");
						}
					});
				} else {
					DJ_Log.d("注销失败");
				}
			}
		});
        
	}
	
	@Override
	public void login() {
		if(sdkIsInitialized == false){
			Log.e(TAG, "初始化未成功，请勿调用登录");
			return;
		}
		System.out.println("sdk登陆");
		/**
		 * DJ_GameProxy显示登陆界面,获取用户的唯一标识（用户id、accesstoken）
		 * context:GameActivity的context
		 * DJ_LoginCallBack:登陆回调
		 */
		DJ_GameProxy.getInstance().login(activity,new DJ_LoginCallBack() {
			//登录成功操作
			@Override
			public void onLoginSuccess(final DJ_User dj_User) {
				mUser=dj_User;
				userId = mUser.getUserId();
				// Lua gets four '#'-joined fields: the user id twice, then the token and the
				// check-token URL; id 42, token t and URL u give "42#42#t#u".
				final String uid=userId+"#"+userId+"#"+mUser.getToken()+"#"+mUser.getCheckTokenUrl();
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						GameHelper.callLuaFunction("sdkBackLogin", 1, uid);
					}
				});
			}
			//登录失败操作
			@Override
			public void onLoginFailed(int stateCode, String msg) {
				// Neither a cancel nor a failure calls Lua, so the game gets no callback in these
				// cases.
				switch (stateCode) {
				//取消登录
				case 2:
					DJ_Log.d("取消登录");
					break;
				//登录失败
				default:
					DJ_Log.d("登录失败:" + msg);
					break;
				}
			}
		});
	}



	@Override
	public void submitExtraData(String args) {
		System.out.println("GameSdkActivity submitExtraData");
		System.out.println(args);
		
			// args is read inside the Runnable on the UI thread, after this method has already
			// returned.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
					// args needs at least 14 '#'-separated fields, and field 0 must parse as an
					// integer. Otherwise the catch below prints the stack trace and nothing is sent.
					String[] S_user_data = args.split("#");
					/**** 用户数据提交 */
					Map<String, String> extraMap = new HashMap<>();
					// Field 0 maps to TypeId as 2 to 1, 3 to 0, 4 to 2 and 5 to 3; any other value
					// returns before anything is sent.
					if (Integer.valueOf(S_user_data[0]) == 2) {
						extraMap.put("TypeId", "1");
					} else if (Integer.valueOf(S_user_data[0]) == 3) {
						extraMap.put("TypeId", "0");
					}else if (Integer.valueOf(S_user_data[0]) == 4) {
						extraMap.put("TypeId", "2");
					}else if (Integer.valueOf(S_user_data[0]) == 5) {
						extraMap.put("TypeId", "3");
					}else
						return;
					// Fields 1 to 8 and 13 are copied by position; fields 9 to 12 are not read
					// here.
					extraMap.put("RoleId", S_user_data[3]);// 角色id
					extraMap.put("RoleName", S_user_data[4]);// 角色名
					extraMap.put("RoleLevel", S_user_data[6]);// 角色等级
					extraMap.put("ZoneId", S_user_data[1]);// 游戏区服ID
					extraMap.put("ZoneName", S_user_data[2]);// 游戏区服名称
					extraMap.put("Balance", S_user_data[7]);// 余额
					extraMap.put("Vip", S_user_data[8]);// vip等级

					// PartyId is always "0", while PartyName comes from field 13.
					extraMap.put("PartyId", "0");// 帮派
					extraMap.put("PartyName", S_user_data[13]);// 联盟
					extraMap.put("CreateTime", S_user_data[5]);
					 
					
					DJ_GameProxy.getInstance().setRoleData(activity, extraMap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the superclass handles permission results; nothing is passed to the SDK.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	@Override
	protected void onStart() {
		super.onStart();
		DJ_GameProxy.getInstance().onStart(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		DJ_GameProxy.getInstance().onRestart(this);
	}
	@Override
	protected void onResume() {
		// Music is resumed or paused before the superclass call, and the SDK is told after it.
		Cocos2dxHelper.resumeBackgroundMusic() ;
		super.onResume();
		DJ_GameProxy.getInstance().onResume(this);
	}
	@Override
	protected void onPause() {
		Cocos2dxHelper.pauseBackgroundMusic() ;
		super.onPause();
		DJ_GameProxy.getInstance().onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		DJ_GameProxy.getInstance().onStop(this);
	}
	@Override
	protected void onDestroy() {
		// The SDK is torn down before the superclass destroy, the reverse of the order used in the
		// other callbacks.
		DJ_GameProxy.getInstance().onDestroy(this);
	    super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@SuppressLint("NewApi")
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the SDK, whatever the request code.
        DJ_GameProxy.getInstance().onActivityResult(this,requestCode, resultCode, data);
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DJ_GameProxy.getInstance().onSaveInstanceState(outState);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		DJ_GameProxy.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void pay(final String args) {
		
		System.out.println("GameSdkActivity pay");
		System.out.println(args);
		
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// If init has not succeeded, the request is dropped without any message to
					// Lua.
					if (sdkIsInitialized) {
						// payData needs at least 14 '#'-separated fields, and field 3 must be an
						// integer. Otherwise the catch below prints the stack trace and nothing is sent.
						try {
						String[] payData = args.split("#");
						// A new formatter is built on each call, giving 17 digits from year down
						// to milliseconds.
						SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
						// If the clock reads 1000 and the last order used 1000, this gives 1001;
						// if the clock has moved on to 1005, 1005 is used as is.
						lastOrderTime = Math.max(System.currentTimeMillis(), lastOrderTime + 1);
						String outTradeNo = format.format(new Date(lastOrderTime));
						DJ_PayParams payParams = new DJ_PayParams();
						// Field 3 is a whole-unit price and the amount is in hundredths, so 6
						// becomes 600; the product id appends "00" to the same field, giving
						// "600".
						payParams.setAmount(Integer.parseInt(payData[3])*100);
						payParams.setProductId(payData[3]+"00");
						payParams.setProductName(payData[1]);
						payParams.setBody(payData[2]);
						// Field 13 supplies the host of the notify address, while in
						// submitExtraData the same position holds the party name.
						payParams.setCallBackUrl("http://"+payData[13]+"/api.php/pf/xiaoman_10086/pay");
						// The order id is "game" plus a 17-digit millisecond timestamp, at least
						// one millisecond after the last one, so each id differs from the one before.
						payParams.setAppOrderId("game" + outTradeNo);
						payParams.setAppExtInfo(payData[12]);
						/**
						 * DJ_GameProxy显示支付接口
						 * context:GameActivity的context
						 * amount:商品金额,单位:分
						 * appOrderId:订单号
						 * body:商品描述
						 * productId:商品id
						 * productName:商品名称
						 * DJ_PayCallBack:支付回调
						 * appExtInfo 额外参数
						 **/
						DJ_GameProxy.getInstance().startPay(activity, payParams, new DJ_PayCallBack() {
							@Override
							public void onPayCallback(int state, String msg) {
							}
						});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		
	}

	@Override
	public boolean isSwitchAccount() {
		System.out.println("TEST GameSdkActivity isSwitchAccountisSwitchAccount");
		// True only when a login has set a non-empty userId; a switch or logout clears it.
		return userId != null && !userId.equals("");
	}

	@Override
	public void switchAccount() {
		try {
			System.out.println("TEST GameSdkActivity switchAccount");
			//注销账号
			DJ_GameProxy.getInstance().logout(activity,"注销");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		/**
		 * DJ_GameProxy显示退出框
		 * context:GameActivity的context
		 * DJ_ExitCallback:退出回调
		 */
		DJ_GameProxy.getInstance().exit(activity,new DJ_ExitCallback() {
			
			@Override
			public void onGameExit() {
				//游戏自带的退出界面
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("游戏自带退出界面");
				// The negative button, labelled confirm, finishes the activity; the positive one,
				// labelled cancel, only closes the dialog.
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	finish();
		            }
		        });
		        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		            	
		            }
		        });
		        builder.show();
			}
			
			@Override
			public void onChannelExit() {
				//渠道的退出弹窗,关闭Activity
				finish();
			}
		});
	}
	
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only the back key's press, not its release, opens the exit flow.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			System.out.println("点击返回??");
			// After the exit flow starts, the event is still passed to the superclass.
			onBackPressed();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void sdkexit() {
		
		try {
			// exitGame runs on the UI thread here, while exit below calls it on the caller's
			// thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					exitGame();
				}
			});
		} catch (Exception e) {
			System.out.println("GameSdkActivity sdkexit 报错3");
			e.printStackTrace();
			System.out.println("GameSdkActivity sdkexit 报错4");
		}
	
	}

	@Override
	public void exit() {
		exitGame();
	}
	
	private void exitGame() {
		try {
			finish();
			// Killing the process right after finish ends the app at once instead of leaving it in
			// the background.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
