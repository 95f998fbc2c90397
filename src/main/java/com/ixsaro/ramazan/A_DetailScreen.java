/*
 * Shows a titled text screen whose body comes either from the "detail" extra or from an asset text
 * file named by the "fileName" extra. onCreate wires the buttons, restores the saved font size,
 * reads the extras and then calls showDetail. showDetail rebuilds the whole body from the current
 * page index each time it runs. Asset text goes through AESCrypt.decrypt and is split into pages,
 * and prev/next move the page index and call showDetail again. The font size is kept between
 * visits through UMsubs under the key "fntSize".
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

public class A_DetailScreen extends Activity {

    String title;
    String fileName;
    String detail;

    /**
     * Reads and writes the saved font size as a string through userDefaultRead and
     * userDefaultRecord.
     */
    UMsubs userDefaults = new UMsubs();
    /**
     * Text size in sp for setTextSize; 20 is the default when nothing is saved, and the font
     * button also wraps back to 20.
     */
    int fntSize = 20;
    /**
     * Zero-based index of the page shown. pageMax is only set when an asset file splits into more
     * than one part, so it stays 0 for single-page text.
     */
    int page = 0;
    int pageMax = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_screen);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ImageButton settingsMenu = (ImageButton) findViewById(R.id.settingsMenu);
        settingsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings button only closes this screen, going back to the activity that
                // started it.
                finish();
            }
        });

        // An empty stored value means no size was saved yet, so 20 is kept. A non-numeric value
        // would throw from Integer.valueOf.
        if (userDefaults.userDefaultRead(this, "fntSize").length() > 0)
            fntSize = Integer.valueOf(userDefaults.userDefaultRead(this, "fntSize"));
        ((TextView) findViewById(R.id.textView)).setTextSize(fntSize);

        Button fontBtn = (Button) findViewById(R.id.settingsFont);
        fontBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps by 5: 20, 25, ... 55, 60, then back to 20, since 60 fails the < 60 test.
                // The new size is saved at once so the next visit opens with it.
                if (fntSize < 60) fntSize = fntSize + 5;
                else fntSize = 20;
                ((TextView) findViewById(R.id.textView)).setTextSize(fntSize);
                userDefaults.userDefaultRecord(A_DetailScreen.this, "fntSize", String.valueOf(fntSize));
            }
        });

        ImageButton prevBtn = (ImageButton) findViewById(R.id.prev);
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0. showDetail re-reads and re-splits the asset on every press instead
                // of keeping the parts.
                if (page > 0) page--;
                showDetail();
            }
        });

        ImageButton nextBtn = (ImageButton) findViewById(R.id.next);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With pageMax 5 the last index is 4, so pressing next on page 4 leaves it at 4.
                if (page < pageMax - 1) page++;
                showDetail();
            }
        });


        // GET VALUES
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // An empty fileName makes showDetail show the plain detail text instead of reading an
        // asset.
        title = bundle.getString("title");
        fileName = bundle.getString("fileName");
        detail = bundle.getString("detail");

        ((TextView) findViewById(R.id.title)).setText(title);

        showDetail();

    }

    /**
     * With an empty fileName it shows detail and hides the arrows. Otherwise it reads
     * "<fileName>.txt" from assets, decrypts it and splits it. With 5 parts and page 1, the text
     * becomes "[2/5]", a blank line, then parts[1].
     */
    public void showDetail() {
        String displayText = "";
        if (fileName.length() < 1) {
            displayText = detail;
            btnSetInvisible();
        } else {
            //read text file from assets
            AssetManager assetManager = getAssets();
            try {
                InputStream input = assetManager.open(fileName + ".txt");
                // The whole asset is read into one buffer sized by available(). It is turned into
                // a String with the platform default charset.
                int size = input.available();
                byte[] buffer = new byte[size];
                input.read(buffer);
                input.close();
                String text = new String(buffer);
                try {
                    // If a GeneralSecurityException is thrown, text keeps the content as read, and
                    // the split below runs on that.
                    text = AESCrypt.decrypt("AES_KEY_PLACEHOLDER", text);
                } catch (GeneralSecurityException e) {
                }
                String[] parts = text.split("\\|");
                // The "dualar" file is paged by line breaks instead of '|', and this replaces the
                // first split.
                if (fileName.equals("dualar")) parts = text.split("\n");

                Log.d("test", "-" + fileName + "-" + parts);

                // Text with no separator gives one part, so it is shown whole and the arrows are
                // hidden; pageMax keeps whatever value it had.
                if (parts.length > 1) {
                    pageMax = parts.length;
                    displayText = "[" + (page + 1) + "/" + pageMax + "]" + "\n\n" + parts[page];
                } else {
                    displayText = text;
                    btnSetInvisible();
                }


            } catch (IOException e) {
                // On a read failure displayText stays "", so the text view is cleared.
                e.printStackTrace();
            }
        }
        ((TextView) findViewById(R.id.textView)).setText(displayText);
    }

    /**
     * INVISIBLE keeps the buttons' layout space. This class never makes them visible again.
     */
    public void btnSetInvisible() {
        ((ImageButton) findViewById(R.id.next)).setVisibility(View.INVISIBLE);
        ((ImageButton) findViewById(R.id.prev)).setVisibility(View.INVISIBLE);
    }

}
