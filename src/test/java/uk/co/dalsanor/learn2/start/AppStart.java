/*
 * A main loop polls for newly started activities and launches each one, keeping the latest as the
 * front activity. launch and report share the seen set, so each activity and dialog is printed and
 * captured only once even though report runs on every tick. The shots counter, shared by every
 * call to shoot, numbers the images across the whole run.
 */
package uk.co.dalsanor.learn2.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import uk.co.dalsanor.learn2.SplashActivity;
import uk.co.dalsanor.standin.LocalStandIn;

/**
 * Starts the program as a user opens it (not a test; run by ./start): the app from the manifest, then
 * SplashActivity, or the activity named by -Dstart.activity (with extras from -Dstart.extras=k=v,k=v). It lets
 * the program run on for -Dstart.seconds (default 30), follows each activity it starts, prints the class of each
 * activity and dialog that comes to the front, and writes a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Holds the activities and dialogs already reported, so a screen that stays up over many ticks
     * is printed and captured only once.
     */
    private final Set<Object> seen = new HashSet<>();
    /**
     * Counts the PNGs written, giving each file a rising number.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        LocalStandIn.shared();
        // Robolectric's media player plays only sources it has been told about: the app's sound files.
        for (java.lang.reflect.Field raw : uk.co.dalsanor.learn2.R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw.getInt(null)), new MediaInfo());
        }
        System.out.println("START application " + RuntimeEnvironment.getApplication().getClass().getName());
        String name = System.getProperty("start.activity", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                name.isEmpty() ? SplashActivity.class : Class.forName(name.contains(".") ? name : "uk.co.dalsanor.learn2." + name));
        // Each pair is split at its first '=', so a=b=c gives key a and value b=c. Pieces with no
        // '=', including the empty default, are skipped, and every value is put as a string.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Activity front = launch(intent);
        // A wall-clock deadline: the default of 30 seconds gives 30000 ms.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 30L) * 1000;
        while (System.currentTimeMillis() < end) {
            // Each tick moves the main looper's clock on by 200 ms, so posted delays fire, then
            // sleeps 20 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            // Starts recorded on the application are checked before those on the front activity,
            // and at most one intent is taken per tick.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && front != null) next = shadowOf(front).getNextStartedActivity();
            // Intents with no component, such as implicit ones meant for other apps, are printed
            // and not launched.
            if (next != null && next.getComponent() != null) {
                front = launch(next);
            } else if (next != null) {
                System.out.println("START outside intent " + next);
            }
            // Reporting on every tick catches dialogs that appear after the activity was first
            // shown.
            if (front != null) report(front);
        }
        System.out.println("START end, front: " + (front == null ? "none" : front.getClass().getName()));
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before it is reported.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        report(activity);
        return activity;
    }

    private void report(Activity activity) throws Exception {
        if (seen.add(activity)) {
            System.out.println("START activity " + activity.getClass().getName());
            shoot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        }
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only dialog fragments whose dialog is currently showing are reported.
                Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (d != null && d.isShowing() && seen.add(d)) {
                    System.out.println("START dialog " + f.getClass().getName());
                    shoot(d.getWindow().getDecorView(), f.getClass().getSimpleName());
                }
            }
        }
    }

    private void shoot(View view, String name) throws Exception {
        // Views with zero size are skipped, and because report has already marked them as seen,
        // they are not tried again.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Numbered with two digits, so the third screen, if it is a SplashActivity, becomes
        // 03-SplashActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START screen " + file);
    }
}
