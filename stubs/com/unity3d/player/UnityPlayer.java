/*
 * Stand-in for Unity's UnityPlayer, which the Unity host brings. CommonTools finds it by
 * reflection; this one keeps the current activity and prints each message with its target.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println(gameObject + "." + method + ": " + message);
    }
}
