/*
 * Shows the song list with an ad banner underneath. Tapping a row builds that song's file name and
 * download URL and opens a DownloadDialog for them.
 */
package tes.aarasmrcn;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import tes.aarasmrcn.AdMob.AdManager;
import tes.aarasmrcn.Adapters.SurahListAdapter;
import tes.aarasmrcn.CustomDialogs.DownloadDialog;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Declared final because the anonymous click listener below reads it to look up the tapped
        // row's names.
        final SurahListAdapter adapter = new SurahListAdapter(this);
        ListView surahList = findViewById(R.id.surah_list);
        surahList.setAdapter(adapter);

        /* Row Click: the file name is the one the adapter checks for */
        surahList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // English name, then Arabic name in parentheses, then .mp3; row 2 has an empty
                // Arabic name, giving "Ya El Kamra Ali().mp3".
                String fileName = adapter.getSurahNamesEng()[position] + "(" + adapter.getSurahNamesArb()[position] + ").mp3";
                // Uri.encode turns spaces into %20 but keeps the parentheses, so row 2 ends in
                // "Ya%20El%20Kamra%20Ali().mp3" after the base URL.
                String downloadURL = getString(R.string.download_base_url) + Uri.encode(fileName);
                new DownloadDialog(MainActivity.this, downloadURL, fileName).show();
            }
        });

        AdView adView = findViewById(R.id.ad_view);
        new AdManager(this).showAdmobBanner(adView);
    }
}
