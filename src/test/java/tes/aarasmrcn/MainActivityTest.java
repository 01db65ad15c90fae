/*
 * Robolectric tests drive MainActivity end to end: the adapter's rows, the download and
 * set-as-sound options in the dialog a row tap opens, and the ad banner's visibility. A song
 * counts as downloaded when a file of the expected name sits in the emulated public Downloads
 * folder, so tests create it before starting the activity. Each test starts a fresh activity and
 * reads results through shadows: queued DownloadManager requests, content-resolver inserts, system
 * settings, and the latest toast and dialog.
 */
package tes.aarasmrcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import tes.aarasmrcn.AdMob.AdManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /* Row 2 is "Ya El Kamra Ali", whose Arabic name is empty */
    private static final String FILE_NAME = "Ya El Kamra Ali().mp3";

    /**
     * setup() runs the activity through create, start and resume, so onCreate has already attached
     * the adapter and started the banner.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * mkdirs is needed because the Downloads folder may not exist yet in the test filesystem; an
     * empty file is enough, since only the file's existence is checked.
     */
    private File downloaded(String fileName) throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        File file = new File(folder, fileName);
        file.createNewFile();
        return file;
    }

    /**
     * The null view and an id equal to the position are enough for the click listener, which uses
     * only the position; the latest dialog is the one that click opened.
     */
    private Dialog tapRow(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.surah_list);
        list.performItemClick(null, position, position);
        return ShadowDialog.getLatestDialog();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEverySongWithItsStatus() throws Exception {
        downloaded(FILE_NAME);
        ListView list = start().findViewById(R.id.surah_list);
        assertEquals(69, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alf Henia We Henia", text(row, R.id.surah_name_eng));
        assertEquals("Verses: 286", text(row, R.id.surah_versus));
        // Row 0 has no file in Downloads, so it reads Online, while row 2 matches FILE_NAME and
        // reads Downloaded.
        assertEquals("Online", text(row, R.id.surah_download_status));
        // The Arabic name must use a different typeface from the verse count.
        assertNotEquals(((TextView) row.findViewById(R.id.surah_versus)).getTypeface(),
                ((TextView) row.findViewById(R.id.surah_name_arb)).getTypeface());
        assertEquals("Downloaded", text(list.getAdapter().getView(2, null, list), R.id.surah_download_status));
    }

    @Test
    public void downloadEnqueuesTheSongIntoDownloads() {
        MainActivity activity = start();
        Dialog dialog = tapRow(activity, 2);
        dialog.findViewById(R.id.download_option).performClick();

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloadManager).getRequestCount());
        DownloadManager.Request request = shadowOf(downloadManager).getRequest(0);
        // The base URL from the test resources, followed by the encoded name: spaces become %20
        // and the parentheses stay.
        assertEquals("http://localhost:8080/songs/Ya%20El%20Kamra%20Ali().mp3", shadowOf(request).getUri().toString());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FILE_NAME).getPath(),
                shadowOf(request).getDestination().getPath());
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
        // After the request is queued, the dialog must have dismissed itself.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadOfADownloadedSongEnqueuesNothing() throws Exception {
        // With the file already present, the download option must refuse and queue nothing.
        downloaded(FILE_NAME);
        MainActivity activity = start();
        tapRow(activity, 2).findViewById(R.id.download_option).performClick();

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloadManager).getRequestCount());
        assertEquals("Looks like this Surah is already downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsSoundMakesTheSongTheDefaultOfEachType() throws Exception {
        File file = downloaded(FILE_NAME);
        MainActivity activity = start();
        // Parallel arrays: option i must set the system setting at index i. Each pass makes
        // exactly one insert, so insert statement i belongs to pass i.
        int[] options = {R.id.set_ringtone_option, R.id.set_notification_option, R.id.set_alarm_option};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};

        for (int i = 0; i < options.length; i++) {
            // A fresh dialog is opened on each pass rather than reusing the previous one.
            tapRow(activity, 2).findViewById(options[i]).performClick();

            ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(i);
            ContentValues values = insert.getContentValues();
            assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals(FILE_NAME, values.getAsString(MediaStore.MediaColumns.TITLE));
            assertEquals("Wedding Songs", values.getAsString(MediaStore.Audio.Media.ARTIST));
            // The setting must point to a URI under the one the song was inserted into.
            assertTrue(Settings.System.getString(activity.getContentResolver(), settings[i]).startsWith(insert.getUri() + "/"));
            assertEquals("Changes Saved Successfully", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void setAsSoundBeforeDownloadingAsksForTheDownload() {
        MainActivity activity = start();
        tapRow(activity, 2).findViewById(R.id.set_ringtone_option).performClick();

        assertEquals("Before using, Please first download this file", ShadowToast.getTextOfLatestToast());
        // Nothing is inserted, so the ringtone setting stays unset and reads null.
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void bannerIsHiddenWhenNoAdLoads() {
        MainActivity activity = start();
        // Idling runs the failure callback that the stub AdView posted, after which the banner
        // must be GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void bannerShowsWhenAnAdLoads() {
        MainActivity activity = start();
        // The banner starts GONE and its ad arrives on the next idle, so VISIBLE proves the
        // ad-loaded handling shows it.
        LoadingAdView banner = new LoadingAdView(activity);
        new AdManager(activity).showAdmobBanner(banner);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /* An AdView whose ad arrives, hidden until then */
    static class LoadingAdView extends AdView {
        private AdListener listener;

        LoadingAdView(Context context) {
            super(context, null);
            setVisibility(GONE);
        }

        @Override
        public void loadAd(AdRequest request) {
            // The listener is read when the posted task runs, so a listener set after loadAd but
            // before the looper idles still gets the call.
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
        }

        @Override
        public void setAdListener(AdListener listener) {
            this.listener = listener;
        }
    }
}
