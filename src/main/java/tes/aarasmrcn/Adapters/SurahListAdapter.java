/*
 * Feeds a list view from three parallel in-memory arrays of track data, one row per index. The
 * constructor fills the arrays, loads one font from assets and fetches the download folder once.
 * getView then reads all three arrays at the same position and checks that folder for a matching
 * mp3 to label the row as downloaded or online. The getters expose the same arrays so other code
 * can look up a row's data by position.
 */
package tes.aarasmrcn.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

import tes.aarasmrcn.FileManager.FileManager;
import tes.aarasmrcn.R;

public class SurahListAdapter extends BaseAdapter {
    private Context context;
    private String[] surahNamesEng;
    private String[] surahNamesArb;
    private String[] surahTotalVerses;
    private Typeface arabicFont;
    private File downloadDirectory;

    public SurahListAdapter(Context context) {
        this.context = context;

        // All three arrays must keep the same length (69 entries each) and the same order. getView
        // indexes them with one shared position, and getCount takes its size from surahNamesArb
        // alone, so a shorter array would throw ArrayIndexOutOfBoundsException for the last rows.
        surahNamesEng = new String[]{
                "Alf Henia We Henia", "ana-wiyak", "Ya El Kamra Ali", "Golou Saadatou", "Mebrouk Alik",
                "mariage-marocain", "Zofou El Arayisse", "Yahdadha Molana", "Hada nharek Ya la3rosa", "Daka Merrakchia",
                "Diro Labkhor", "Jibo el hana", "3rostna yakota", "Alfe Mabrok", "Flach Mix", "Flach Mix 1",
                "Flach Mix 2", "Flach Mix 3", "Ana Khatini", "Maghbona Tacheki", "Ghir Hiya li nadiha",
                "Mamamia", "Kachkoul Chaabi", "Mariage Marocine Kachkoul Chaabi", "Mariage Marocain",
                "kachkoul Beldi Marocain Ambiance Nachat", "Zina Daoudia 2018 Kachkoul Chaabi Live Nayda",
                "Abdellah Daoudi Siri La Douri Bih", "Chaabi Maroc Nayda", "Chaabi El Aalwa", "Cocktail Chaabi",
                "Said Senhaji - Swaken", "Mariage marocain", "Jalal Elhamdaoui Alah Alah Ya ali",
                "Safaa Hanaa - Lilet El Hena", "Alf Henia We Henia", "Lala Laaroussa", "Jibou El Hanna",
                "Labsouh El Jabadour", "rostna yakota", "Alfe Mabrok", "Ana Khatini", "Arisna raho wesal",
                "Diro Labkhor", "Flach Mix 1", "Ghayta show", "Ghir Hiya li nadiha", "Hada nharek Ya la3rosa",
                "Jay ala aoudou", "Jibo el hana", "Kharjet larroussa", "Le marriage marocain_jina nbarkou",
                "Le marriage marocain_laaroussa leghzal", "Le marriage marocain_sla ou slam aalik ya taha",
                "Lila lila", "Mabrouk ala arisna", "Maghbona Tacheki", "Mamamia", "Mulay soltane", "Ntia ntia",
                "Orchestra chems_farhi ya madame monsieur", "Orchestra chems_hiya bghat selhamou",
                "Orchestra chems_laaroussa maghribiya", "Rahali_goulou lmoul dar", "Rahali_had leila",
                "Riahi_mabrouk aarskom", "Riahi_zine li aatak allah", "Testaheli", "Yahdadha Molana"
        };
        surahNamesArb = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        surahTotalVerses = new String[]{
                "286",  "200",  "176",  "120",  "165",  "206",  "275",  "129",  "109",  "123",  "275",  "129",  "109",  "123",
                "286",  "200",  "176",  "120",  "165",  "206",  "275",  "129",  "109",  "123",  "275",  "129",
                "109",  "123",  "286",  "200",  "286",  "200",  "176",  "120",  "165",  "206",  "275",
                "129",  "109",  "123",  "275",  "129",  "109",  "123",  "286",  "200",  "176",  "120",
                "165",  "206",  "275",  "129",  "109",  "123",  "275",  "129",  "109",  "123",  "286",
                "200",  "286",  "200",  "176",  "120",  "165",  "206",  "275",  "129",  "109"
        };
        // Created once here and reused by every row, rather than reading the asset again on each
        // getView call.
        arabicFont = Typeface.createFromAsset(context.getAssets(), "aayat_quraan_1.ttf");
        downloadDirectory = FileManager.getDownloadFolder();
    }

    @Override
    public int getCount() {
        // The row count follows the Arabic name array only, so entries added to the other arrays
        // alone never appear.
        return surahNamesArb.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself rather than a data object; callers look up names
        // through the getters with that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A row scrolled off screen comes back as view, and a new one is inflated only when none
        // is available to reuse.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.surah_list_item, viewGroup, false);
        }

        /* Assigning views from list view */
        TextView surahNameEngView = view.findViewById(R.id.surah_name_eng);
        TextView surahNameArbView = view.findViewById(R.id.surah_name_arb);
        TextView surahVerses = view.findViewById(R.id.surah_versus);
        TextView surahDownloadStatus = view.findViewById(R.id.surah_download_status);

        /* Setting Font Types */
        surahNameArbView.setTypeface(arabicFont);

        /* Set Surah Data */
        surahNameEngView.setText(surahNamesEng[position]);
        // Every field is set on each call, so a recycled row never keeps text from the track it
        // showed before.
        surahNameArbView.setText(surahNamesArb[position]);
        surahVerses.setText("Verses: " + surahTotalVerses[position]);

        // The expected name is the English name, then the Arabic name in parentheses, then .mp3,
        // inside the folder from FileManager; for position 1 it starts with "ana-wiyak(". Both
        // branches set the label, so a reused row never shows a stale status.
        File downloadedFile = new File(downloadDirectory, surahNamesEng[position] + "(" + surahNamesArb[position] + ").mp3");
        if (downloadedFile.exists()) {
            surahDownloadStatus.setText("Downloaded");
        } else {
            surahDownloadStatus.setText("Online");
        }

        return view;
    }

    /**
     * Returns the internal array itself, not a copy, so a caller writing into it changes what the
     * list displays on its next redraw.
     */
    public String[] getSurahNamesEng() {
        return surahNamesEng;
    }

    public String[] getSurahNamesArb() {
        return surahNamesArb;
    }

    public String[] getSurahTotalVerses() {
        return surahTotalVerses;
    }
}
