/*
 * Bridges Java code to the Unity player through reflection, so this class needs no compile-time
 * Unity dependency. Every outgoing message ends in CallUnity, which delivers a string to method
 * OnMsgFromSDKProxy on GameObject GameMain. The two-argument SendToUnity first wraps an event name
 * and its text into JSON.
 */
package com.sollatix.teamrpg;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonTools {
    private static Activity unityActivity;
    private static Context context;
    /**
     * Reads UnityPlayer's static currentActivity field once and caches it. If the lookup fails,
     * the cache stays null, null is returned, and the next call tries again.
     */
    public static Activity GetUnityActivity() {
        if (unityActivity == null) {
            try {
                Class clsUnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
                Field field = clsUnityPlayer.getDeclaredField("currentActivity");
                unityActivity = (Activity) field.get(clsUnityPlayer);
                context = unityActivity;
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                System.out.println(e.getMessage());
            }
        }

        return unityActivity;
    }

    static boolean CallUnity(String message)
    {
        try
        {
            Class clsUnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = clsUnityPlayer.getMethod("UnitySendMessage", new Class[]{String.class, String.class, String.class});
            method.invoke(clsUnityPlayer, "GameMain", "OnMsgFromSDKProxy", message);
            return true;
        }
        catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
        {
            System.out.println(e.getMessage());
            return false;
        }
    }

    /**
     * Drops CallUnity's success flag, so a failed delivery shows up only as printed output.
     */
    public static void SendToUnity(String msg){
        CallUnity(msg);
    }

    /**
     * For example, ("setlog", "alipay init success") sends an object with eventName "setlog" and
     * msg "alipay init success".
     */
    public static void SendToUnity(String eventName, String msg) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("eventName", eventName);
            jsonObj.put("msg", msg);
            SendToUnity(jsonObj.toString());
        } catch (JSONException e) {
            System.out.println("PayActivity error  ===>" + e.toString());
        }
    }
}
