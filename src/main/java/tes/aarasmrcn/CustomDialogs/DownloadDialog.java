/*
 * Offers a menu for one audio file: download it, or make it the device ringtone, notification or
 * alarm sound. The constructor inflates the layout, keeps the URL and file name, and wires one
 * click listener per option. Downloading queues the URL with the system DownloadManager. The sound
 * options first ask FileManager whether the file is present and, if so, register it in MediaStore
 * and set it as the default for the matching RingtoneManager type. Both downloadFile and
 * setSoundAs end by hiding the dialog, even when setting the sound fails.
 */
package tes.aarasmrcn.CustomDialogs;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import tes.aarasmrcn.FileManager.FileManager;
import tes.aarasmrcn.R;

public class DownloadDialog extends Dialog {
    Context context;
    public String downloadURL;
    public String fileName;
    LinearLayout downloadWrapper, setRingtoneWrapper, setNotificationWrapper, setAlarmWrapper;

    /**
     * RingtoneManager type codes passed to setSoundAs; they choose which system default is
     * replaced, while the MediaStore flags written there stay the same for all three.
     */
    private final int RINGTONE = RingtoneManager.TYPE_RINGTONE;
    private final int NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION;
    private final int ALARM = RingtoneManager.TYPE_ALARM;

    public DownloadDialog(Context context, String downloadURL, String fileName) {
        super(context);
        this.context = context;
        this.downloadURL = downloadURL;
        this.fileName = fileName;

        setContentView(R.layout.download_dialog_layout);

        downloadWrapper = findViewById(R.id.download_option);
        setRingtoneWrapper = findViewById(R.id.set_ringtone_option);
        setNotificationWrapper = findViewById(R.id.set_notification_option);
        setAlarmWrapper = findViewById(R.id.set_alarm_option);

        /* Download Option Click */
        downloadWrapper.setOnClickListener(new View.OnClickListener() {
            // fileName is read when the option is clicked, not at construction, so a later change
            // to the public field affects which file is checked.
            @Override
            public void onClick(View view) {
                /* Downloading the Selected File */
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName))
                    Toast.makeText(context, "Looks like this Surah is already downloaded", Toast.LENGTH_LONG).show();
                else
                    downloadFile();
            }
        });

        /* Setting Ringtone Option Click */
        setRingtoneWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* Check if selected file is downloaded */
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName)) {
                    // The path is rebuilt from FileManager's download folder plus fileName, so the
                    // sound options only act on a file stored there under exactly that name;
                    // otherwise the user is told to download it first.
                    File file = new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName);
                    setSoundAs(RINGTONE, file);
                } else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });

        /* Setting Notification Option Click */
        setNotificationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* Check if selected file is downloaded */
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName)) {
                    File file = new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName);
                    setSoundAs(NOTIFICATION, file);
                } else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });

        /* Setting Alarm Option Click */
        setAlarmWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* Check if selected file is downloaded */
                if (FileManager.isFileDownloaded(DownloadDialog.this.fileName)) {
                    File file = new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName);
                    setSoundAs(ALARM, file);
                } else
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
            }
        });
    }

    /* Download File Function */
    private void downloadFile() {
        // Scanning lets the finished file reach the media store, and the notification stays
        // visible after completion. The destination is the public Downloads directory under
        // fileName. enqueue only queues the transfer, so the toast reports a started download, not
        // a finished one.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(context, "Downloading File", Toast.LENGTH_LONG).show();
        hide();
    }

    /* Set Sound As Function */
    private void setSoundAs(int type, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        // All three usage flags are set whatever the type, so the entry can serve as any tone;
        // only the RingtoneManager call below depends on type.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Any existing row with the same file path is deleted before the insert, so setting the
        // same file again does not leave duplicate media entries.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

        Uri newUri = context.getContentResolver().insert(uri, values);

        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
            Toast.makeText(context, "Changes Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "Unable to use tone try again", Toast.LENGTH_SHORT).show();
        }
        hide();
    }
}
