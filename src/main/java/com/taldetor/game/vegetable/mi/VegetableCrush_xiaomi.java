/*
 * Bridges the Cocos2d-x game's native code to the MiCommplatform payment SDK and to an Android
 * exit dialog. Static entry points store the requested item type in shared static fields and post
 * a message to mainHandler, which runs login, billing and the dialog on the thread that ran
 * onCreate. A purchase goes from login to openBillingView, then to the native callBackBuyItem with
 * a three-digit code once payment reports 0. onCreate must have run before any static entry point
 * is called, since it sets instance and mainHandler.
 */
package com.taldetor.game.vegetable.mi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

public class VegetableCrush_xiaomi extends Cocos2dxActivity{    	
	/**
	 * Item type codes that native code passes to openDoBillings; openBillingView maps each one to
	 * a product code, and getBillingCode turns it into the string sent back to native code.
	 */
	static final int COST_ITEM_CODE_5x5 = 1;
	static final int COST_ITEM_CODE_BUY_LIVES = 8;
	static final int COST_ITEM_CODE_FORCE_ROUND = 7;
	static final int COST_ITEM_CODE_FORCE_TIME = 10;
	static final int COST_ITEM_CODE_GIFT_PACK = 9;
	static final int COST_ITEM_CODE_REFRESH = 5;
	static final int COST_ITEM_CODE_ROUND = 2;
	static final int COST_ITEM_CODE_SCORE = 4;
	static final int COST_ITEM_CODE_SHOVEL = 6;
	static final int COST_ITEM_CODE_TIME = 3;
	static VegetableCrush_xiaomi instance;	
	
	/**
	 * Implemented in the native library loaded below; callBackBuyItem receives the getBillingCode
	 * string of a paid item, and setExitDialogFlag tracks whether the exit dialog is open.
	 */
	public static native void callBackBuyItem(String productCode);
	public static native void setExitDialogFlag(boolean isShow);
	
	protected static Handler mainHandler;
	static {  
        // Runs when the class initializes, so the native methods are bound before any of them is
        // called.
        System.loadLibrary("game");  
    } 
	//小米相关	
	static int billingCode = 0;
	/**
	 * strBillingCode is set just before payment starts and is read in the pay listener;
	 * billingCode, set by openDoBillings, is read only once login succeeds, so whatever value it
	 * holds at that moment picks the product.
	 */
	static String strBillingCode = "";
	static long miUID = 0;
	
	/**
	 * Formats the current time as a 14-digit order id for each purchase.
	 */
	Format format = new SimpleDateFormat("yyyyMMddHHmmss");
	public static long getSystemTime(){
		// Integer division drops the milliseconds, giving whole seconds since the epoch.
		return System.currentTimeMillis() / 1000;
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		instance = this;		

		//初始化小米平台相关信息
		// 应用的信息<br>setAppId<br>应用的appId<br>setAppKey<br>应用密钥<br>setAppType<br>应用类型
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(0);
		appInfo.setAppKey("YOUR_APP_KEY");
		appInfo.setAppType(MiGameType.offline);
		MiCommplatform.Init(VegetableCrush_xiaomi.this, appInfo);

				// Created in onCreate, so handleMessage runs on that thread; message 0 opens the
				// exit dialog and message 2 starts the login-then-pay flow.
				mainHandler = new Handler(){
					@Override
				    public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch(msg.what){
						case 0:
							popExitDialog();
							break;
						case 1:
							break;
						case 2:
							//call xiaomi
							miLogin();
							break;
						default:
							break;
						}
						
					}
				};
	}
	//打开小米计费页面
	public void openBillingView(){
		String productCode = "";
		// A billingCode outside 1 to 10 matches no case, and productCode stays empty.
		switch(billingCode){
		case COST_ITEM_CODE_5x5:
			productCode = "wcsj.game.vegetable.001";
			break;
		case COST_ITEM_CODE_ROUND:
			productCode = "wcsj.game.vegetable.002";
			break;
		case COST_ITEM_CODE_TIME:
			productCode = "wcsj.game.vegetable.003";
			break;
		case COST_ITEM_CODE_SCORE:
			productCode = "wcsj.game.vegetable.004";
			break;
		case COST_ITEM_CODE_REFRESH:
			productCode = "wcsj.game.vegetable.005";
			break;
		case COST_ITEM_CODE_SHOVEL:
			productCode = "wcsj.game.vegetable.006";
			break;
		case COST_ITEM_CODE_FORCE_ROUND:
			productCode = "wcsj.game.vegetable.007";
			break;
		case COST_ITEM_CODE_BUY_LIVES:
			productCode = "wcsj.game.vegetable.008";
			break;
		case COST_ITEM_CODE_GIFT_PACK:
			productCode = "wcsj.game.vegetable.009";
			break;
		case COST_ITEM_CODE_FORCE_TIME:
			productCode = "wcsj.game.vegetable.010";
			break;
		}
		// Kept in a static field because the pay listener reads it after this method has returned.
		strBillingCode = getBillingCode(billingCode);	
		
		MiBuyInfoOffline miBuyInfo = new MiBuyInfoOffline();
		miBuyInfo.setCpOrderId(format.format(new Date()));
		miBuyInfo.setProductCode(productCode);
		miBuyInfo.setCount(1);
		
		MiCommplatform.getInstance().miUniPayOffline(instance, miBuyInfo, new OnPayProcessListener() {

			public void finishPayProcess(int code) {
				// Only code 0 grants the item through native code; any other result just logs a
				// line.
				switch (code) {
				case 0:
					// 支付成功，通知游戏发放道具
					System.out.println("---------openBillingView SUCCESS------------");
					callBackBuyItem(strBillingCode);
					break;
				case -18003:
					System.out.println("---------openBillingView ERROR------------");
					break;
				case -18004:
					System.out.println("---------openBillingView CANCEL------------");
					break;
				case -18006:
					System.out.println("---------openBillingView ERROR Executed------------");
					break;
				default:
					System.out.println("---------openBillingView default------------");
					break;
				}
			}
		});
	}
	//调用小米登录功能
	public void miLogin(){	
		
		//小米计费一键支付前检查登录
		MiCommplatform.getInstance().miLogin(VegetableCrush_xiaomi.this,
				new OnLoginProcessListener() {
					public void finishLoginProcess(int code,
							MiAccountInfo accountInfo) {
						switch (code) {
						case 0:
							// Only a code of 0 goes on to billing; other login results are
							// ignored.
							miUID = accountInfo.getUid();
							System.out.println("########### uid ############:"
									+ miUID);
							openBillingView();
							break;
						}
					}
				});
	}
	public static String getBillingCode(int _type){
		// Pads codes 1 to 10 to three digits, so 3 gives "003" and 10 gives "010".
		return (_type >= 10 )?"0"+_type:"00"+_type;
	}
	public static void openDoBillings(int _type)
	{		
		// Stored before the message is posted, so the handler's login path reads this type.
		billingCode = _type;
		Message m = new Message();
		m.what = 2;
		mainHandler.sendMessage(m);
	}
	public static void sendExitMessage(){
		Message m = new Message();
		m.what = 0;
		mainHandler.sendMessage(m);
	}
	/**
	 * Posts the same message as sendExitMessage.
	 */
	public static void showExitDialog(){
		Message m = new Message();
		m.what = 0;
		mainHandler.sendMessage(m);
	}
	public static void openMoreGameLink(){
		Message m = new Message();
		m.what = 1;
		mainHandler.sendMessage(m);
	}
	
	public static void popExitDialog(){
		
	    // Set before the dialog shows; No or cancelling resets it, while Yes ends the process
	    // without resetting it.
	    setExitDialogFlag(true);
	    
	    Dialog alertDialog = new AlertDialog.Builder(instance).  
	        setTitle(R.string.app_name).  
	        setMessage(R.string.ask_quit).  
	        setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {  
	          
	        @Override 
	        public void onClick(DialogInterface dialog, int which) {  
	            // Kills the app's own process outright instead of finishing the activity.
	            android.os.Process.killProcess(android.os.Process.myPid());
	        }  
	          }).  
	          setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {  
	          
	          @Override 
	          public void onClick(DialogInterface dialog, int which) {
	        	  setExitDialogFlag(false);
	          }  
	          }).  
	          setIcon(R.drawable.icon).  
	          setOnCancelListener(new DialogInterface.OnCancelListener(){
	              @Override
				public void onCancel(DialogInterface dialog){
	            	  setExitDialogFlag(false);
	              }      
	          }).
	          create();  
	        alertDialog.show();
	}
}
