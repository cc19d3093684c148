/*
 * Hosts the game activity and exposes static methods that Lua scripts call through the Cocos2d-x
 * bridge. onCreate hands the activity to SDKHelper and initializes the SDK. It then stores itself
 * in s_instance and starts the analytics trackers. Every static method reads s_instance, which is
 * null until that branch runs. Methods that return data take a Lua function id, call it once with
 * a string and release it. The update methods share updateManager: updateApk creates it, and
 * getProgress and getApkSize read from it. Lifecycle callbacks keep the SDK float button and
 * analytics sessions in step with the activity.
 */
package com.telderia.tank;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;
import com.dranotra.dgzfz.leqi6071.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Main extends Cocos2dxActivity 
{
	
	public static Main s_instance;
	private static UpdateManager updateManager;
	
	@Override  
	public void onCreate(Bundle savedInstanceState)
	{
	        super.onCreate(savedInstanceState);
	        MyApplication.getInstance().addActivity(this);
	        // setContext must come before initSDK, which passes this context to the SDK and whose
	        // logout callbacks post to its GL thread.
	        SDKHelper.setContext(this);
	        System.out.println("Tank onIsSDKInited==="+SDKHelper.isSDKInited);
	        SDKHelper.initSDK();
	        if(!SDKHelper.isSDKInited)
	        {
	        	SDKHelper.restartGame(this);
	        }
	        else
	        {
		    	System.out.println("Tank onCreate");
			    // s_instance is assigned only in this branch, so the static Lua-facing methods
			    // below rely on onCreate having reached this point.
			    s_instance=this;
			    TalkingDataGA.init(this, TKGame.TDGA_APP_ID, TKGame.TDGA_CHANNEL_ID);
			    //保持屏幕处于唤醒状态
			    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				AndroidBug5497Workaround.assistActivity(this);
			    TalkingDataAppCpa.init(getApplicationContext(), TKAdGame.TDAD_APP_ID, TKAdGame.TDAD_CHANNEL_ID ); 
	        }		    
	}
	
	static {
        // Runs once when the class is initialized, so the native "game" library is loaded before
        // any instance method, including onCreate, executes.
        System.loadLibrary("game");
	}
	
	/**
	 * Replies with "packageName|versionCode", for example "pkg|12". If the lookup throws,
	 * versionCode stays 0 and packageName is still empty, because it is assigned after the lookup,
	 * so Lua receives "|0".
	 */
	public static void getPackageInfo(int luaCallbackFunction)
	{
		int versionCode=0;
		String packageName="";
        try 
          {
              versionCode=s_instance.getPackageManager().getPackageInfo(s_instance.getPackageName(), 0).versionCode;
              packageName = s_instance.getPackageName();
              
          } catch (PackageManager.NameNotFoundException e) {
              e.printStackTrace();
          }
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,packageName+"|"+versionCode);
        // The id is released after its single call, so Lua passes a new function for each request.
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	public static void updateApk(String url)
	{
		System.out.println("APK!!!CALL:"+url);
		 // Each call replaces updateManager with a new instance, so getProgress and getApkSize
		 // report on the most recent download. Both need this method to have run first, since the
		 // field is null until then.
		 updateManager= new UpdateManager(s_instance);
		updateManager.downloadApk(url);
	}
	
	public static void getProgress(int luaCallbackFunction)
	{
		int progress = updateManager.getProgress();
		System.out.println("APK!!!getProgress:"+progress);
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,String.valueOf(progress));
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	public static void getApkSize(int luaCallbackFunction)
	{
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,String.valueOf(updateManager.getApkSize()));
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	public static void getUUID(int luaCallbackFunction)
	{
		final TelephonyManager tm = (TelephonyManager) s_instance.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
	    final String tmDevice, tmSerial, androidId;
	    // Prefixing "" turns a null result into the string "null", so the hashCode calls below
	    // never meet a null.
	    tmDevice = "" + tm.getDeviceId();
	    tmSerial = "" + tm.getSimSerialNumber();
	    androidId = "" + Settings.Secure.getString(s_instance.getContentResolver(), Settings.Secure.ANDROID_ID);
	    // The high 64 bits are androidId's hash. The low 64 bits are the device hash shifted into
	    // the top half, OR'd with the serial hash taken unsigned so that it fills only the bottom half.
	    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
	    String uniqueId = deviceUuid.toString();
	    
	    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,uniqueId);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	/**
	 * Sends Lua the first non-loopback IPv4 address. If none exists, or enumeration throws, Lua
	 * gets an empty string.
	 */
	public static void getIPAddress(int luaCallbackFunction)
	{
		try
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
			{
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) 
                {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) 
                    {
                    	String IPadd=inetAddress.getHostAddress();
                    	System.out.println("IPADD==========:"+IPadd);
                    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,IPadd);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
                        // the callback is released, so report only the first address
                        return;
                    }
                }
			}
		}catch(SocketException e)
		{
			System.out.println("IPADD:error==========:"+e.toString());
		}
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,"");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
	}
	
	public static void gotoURL(String url)
	{
		Intent intent=new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// ACTION_VIEW lets the system choose a handler for the URI scheme; startActivity throws
		// ActivityNotFoundException if none is installed.
		s_instance.startActivity(intent);
	}		
	
	public static void showNotice(final String url)
	{
		// Lua calls arrive on the GL thread, while dialogs must be created and shown on the UI
		// thread, hence the hop.
		s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {					
				Dialog dialog = new MyDialog(Main.s_instance,R.style.MyDialog, url);
				dialog.setContentView(R.layout.mydialog);
				dialog.show();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back is consumed by returning true and handed to the SDK's exit flow instead of
		// finishing the activity; every other key keeps the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			{
				System.out.println("Main on key down");
				SDKHelper.fyGameSDK.exitSDK();
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	@Override
    public void onResume() {
        super.onResume();
        // The float button is shown while the activity is in the foreground and removed in
        // onPause, before super.onPause.
        SDKHelper.fyGameSDK.createFloatButton();
        System.out.println("Main onResume");
        TalkingDataGA.onResume(this);
    }

    @Override
    public void onPause() {
    	SDKHelper.fyGameSDK.removeFloatButton();
        super.onPause();
        System.out.println("Main onPause");
        TalkingDataGA.onPause(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("Main onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("Main onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("Main onRestart");
    }

    @Override
    protected void onDestroy() {
    	SDKHelper.fyGameSDK.exitSDK();
        super.onDestroy();
        // Cleared after teardown; initSDK sets it to true again when a new activity is created.
        SDKHelper.isSDKInited=false;
        System.out.println("Main onDestroy");
    }
}
