/*
 * The example: plays the Unity game's part, with Robolectric as the Android host. It creates the
 * host activity, sets UnityPlayer.currentActivity, creates MainActivity as the game does and calls
 * its public methods with the pay body and message from the command line. The stand-in
 * UnityPlayer prints what the plug-in sends to GameMain.OnMsgFromSDKProxy.
 * Usage: UnityHost PAY_BODY_JSON TEST_MESSAGE
 */
package com.sollatix.teamrpg.example;

import android.app.Activity;

import com.sollatix.teamrpg.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    public static void main(String[] args) {
        // Robolectric runs the host in a sandbox of its own; the arguments reach it as properties.
        System.setProperty("unityhost.body", args[0]);
        System.setProperty("unityhost.msg", args[1]);
        Result result = new JUnitCore().run(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws InterruptedException {
        String body = System.getProperty("unityhost.body");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = host;

        MainActivity plugin = new MainActivity();
        plugin.InitSDKProxy(host);
        plugin.WxPayRequest(body);

        // AliPayRequest answers from a worker thread: wait for the threads it starts.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        plugin.AliPayRequest(body);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join();
            }
        }

        plugin.Test(System.getProperty("unityhost.msg"));
    }
}
