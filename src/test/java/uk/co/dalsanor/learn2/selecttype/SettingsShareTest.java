/*
 * Tests two actions on the settings screen that hand data to other apps through a chooser. One
 * shares the app, and ShareReceiver then writes the package of the chosen target to the core
 * preferences. The other is a long press on the version text, which shares a copy of the progress
 * database from the cache as a content URI.
 */
package uk.co.dalsanor.learn2.selecttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import uk.co.dalsanor.learn2.CoreUserPreferences;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.allforshare.ShareReceiver;

@RunWith(RobolectricTestRunner.class)
public class SettingsShareTest {

    @Test
    public void shareAppRecordsChosenApp() throws Exception {
        SelectTypeActivity settings = Robolectric.buildActivity(SelectTypeActivity.class,
                SelectTypeBaseActivity.asSettings(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.buttonShare).performClick();
        // The share is wrapped in a chooser, and the real send intent is the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out the Sample Driving Quiz app."));

        // The chooser's callback: the broadcast the share set up for ShareReceiver, as the system sends it.
        PendingIntent callback = PendingIntent.getBroadcast(settings, 0, new Intent(settings, ShareReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        Intent chosen = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example.chat", "com.example.chat.Share"));
        // Sending fills in the chosen component as the chooser would; with FLAG_NO_CREATE the
        // lookup above yields null when the share set up no broadcast, and this call then throws.
        callback.send(settings, 0, chosen);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the package of the chosen component is stored.
        assertEquals("com.example.chat", CoreUserPreferences.getPreferences(settings).getString("last_app_share", null));
    }

    @Test
    public void longPressOnVersionExportsProgressDatabase() throws Exception {
        SelectTypeActivity settings = Robolectric.buildActivity(SelectTypeActivity.class,
                SelectTypeBaseActivity.asSettings(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(settings.findViewById(R.id.dataAppVersion).performLongClick());
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://uk.co.dalsanor.learn2/cache/databases/user.db", uri.toString());
        // The read grant lets the receiving app open the content URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (InputStream in = new java.io.FileInputStream(new java.io.File(settings.getCacheDir(), "databases/user.db"))) {
            // The first 15 bytes of an SQLite file are the ASCII text of its header string, so
            // this checks that the copy is a database file and not just present.
            byte[] head = new byte[15];
            assertEquals(15, in.read(head));
            assertEquals("SQLite format 3", new String(head, "US-ASCII"));
        }
    }
}
