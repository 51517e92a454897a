/*
 * Provides an Android test screen for the consent library. onCreate registers this activity as
 * both the RodoListener and the TrafficListener on the object returned by Rodo.getInstance, then
 * calls init(). It then wires buttons that open the regulations URL, open RodoActivity in settings
 * mode, wipe the library's preferences, or pick a test "state" that maps to a Rodo.Purpose. The
 * chosen state is saved in a private SharedPreferences file and read back in the next onCreate, so
 * the purpose is restored on the next launch. A spinner writes the chosen Rodo.Client back to the
 * library, and most listener callbacks only log, so library events can be watched in logcat.
 */
package pl.obsalix.rodo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.prefs.PrefsHelper;
import rodo.sdk.core.RodoListener;
import rodo.sdk.core.TrafficListener;
import rodo.sdk.core.color;
import rodo.sdk.core.id;
import rodo.sdk.core.layout;
import rodo.sdk.core.Rodo;
import rodo.sdk.core.RodoPrefs;

import java.util.List;

public class TestActivity extends AppCompatActivity implements RodoListener, TrafficListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 9999 show a toast; any other code is left to the
        // superclass.
        if (requestCode == 9999){
            Toast.makeText(this, resultCode == RESULT_OK? "Result OK" : "Result NOT OK", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_pl_obsalix_rodosdk_test);
        // Both listeners are assigned before init(), so callbacks raised during init() can reach
        // this activity.
        Rodo rodo = Rodo.getInstance(TestActivity.this);
        rodo.trafficListener = this;
        rodo = Rodo.getInstance(TestActivity.this);
        rodo.rodoListener = this;
        rodo.init();

        RodoPrefs globalPrefs = RodoPrefs.getInstance(Rodo.getInstance(this).context);
        // The flag is written on every onCreate, so it comes back after Clear Data removes it.
        PrefsHelper.putBoolean(globalPrefs.preferences, "should_adjust_lang", true);

        // The test state lives in its own file, separate from the library's RodoPrefs, so Clear
        // Data does not reset it.
        final SharedPreferences testprefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);


        Button button = findViewById(id.pl_obsalix_rodosdk_buttonRodoRegulations);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TestActivity.this, "Rodo regulations Clicked", Toast.LENGTH_SHORT).show();
                Log.d("TestActivity", "onClick: " + Rodo.getInstance(TestActivity.this).getRegulationsUrl());
                // The URL string from the library is parsed and handed to whatever app handles
                // ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Rodo.getInstance(TestActivity.this).getRegulationsUrl()));
                startActivity(intent);
            }
        });

        button = findViewById(id.pl_obsalix_rodosdk_buttonRodoSettings);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TestActivity.this, "Rodo settings Clicked", Toast.LENGTH_SHORT).show();
                Activity activity = TestActivity.this;
                // This is a color resource id, not a resolved ARGB value, and the extra carries
                // that id.
                int viewColor = color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor;
                Intent intent = new Intent(activity, RodoActivity.class);
                intent.putExtra("show_settings_key", true);
                intent.putExtra("view_color_key", viewColor);
                // The false value matches the plain startActivity call below, so onActivityResult
                // is not reached from this button.
                intent.putExtra("is_started_for_result", false);
                activity.startActivity(intent);
            }
        });


        Button clearDataButton = findViewById(id.pl_obsalix_rodosdk_buttonClearData);
        clearDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TestActivity.this, "Clear Data clicked", Toast.LENGTH_SHORT).show();
                // clear() removes every key in the library's preferences, including
                // should_adjust_lang.
                RodoPrefs.getInstance(TestActivity.this).preferences.edit().clear().apply();
            }
        });

        Button state1Button = findViewById(id.pl_obsalix_rodosdk_state_1);
        state1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TestActivity.this, "state1 clicked", Toast.LENGTH_SHORT).show();
                // Each state button saves its number, updates the label, then sets the purpose,
                // using the same mapping as the restore switch below: 1, 2 and 4 (there is no 3).
                testprefs.edit().putInt("state", 1).apply();
                updateState(TestActivity.this, 1);
                Rodo rodo = Rodo.getInstance(TestActivity.this);
                rodo.purpose = Rodo.Purpose.INT_PARTNERS_ANALYTICS;
            }
        });

        Button state2Button = findViewById(id.pl_obsalix_rodosdk_state2);
        state2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TestActivity.this, "state2 clicked", Toast.LENGTH_SHORT).show();
                testprefs.edit().putInt("state", 2).apply();
                updateState(TestActivity.this, 2);
                Rodo rodo = Rodo.getInstance(TestActivity.this);
                rodo.purpose = Rodo.Purpose.ANALYTICS;
            }
        });

        Button state4Button = findViewById(id.pl_obsalix_rodosdk_state4);
        state4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TestActivity.this, "state4 clicked", Toast.LENGTH_SHORT).show();
                testprefs.edit().putInt("state", 4).apply();
                updateState(TestActivity.this, 4);
                Rodo rodo = Rodo.getInstance(TestActivity.this);
                rodo.purpose = Rodo.Purpose.INT_PARTNERS_ANALYTICS_PROFILING;
            }
        });

        // With nothing stored the default is 1, so a first launch shows "state = 1" and gets
        // INT_PARTNERS_ANALYTICS. A stored value other than 1, 2 or 4 only updates the label and
        // leaves the purpose unchanged.
        int state = testprefs.getInt("state", 1);
        showState(state);
        switch (state){
            case 1:
                Rodo.getInstance(this).purpose = Rodo.Purpose.INT_PARTNERS_ANALYTICS;
                break;
            case 2:
                Rodo.getInstance(this).purpose = Rodo.Purpose.ANALYTICS;
                break;
            case 4:
                Rodo.getInstance(this).purpose = Rodo.Purpose.INT_PARTNERS_ANALYTICS_PROFILING;
                break;
        }

        Spinner clientSpinner = findViewById(id.pl_obsalix_rodosdk_clientSpinner);

        // The adapter is built from Rodo.Client.values(), so a spinner position is also an index
        // into that same array.
        ArrayAdapter <Rodo.Client> adapter =
                new ArrayAdapter<Rodo.Client>(
                        this,
                        android.R.layout.simple_spinner_item,
                        Rodo.Client.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        clientSpinner.setAdapter(adapter);
        clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Example: position 0 selects values()[0], the first declared Client constant.
                Rodo.Client client = Rodo.Client.values()[position];
                Rodo.getInstance(getApplicationContext()).client = client;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The spinner starts on the library's current client by its ordinal. Any onItemSelected
        // this triggers writes that same client back.
        clientSpinner.setSelection(Rodo.getInstance(getApplicationContext()).getClient().ordinal());

        Rodo.initWithColor(this, color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor);
    }

    private static final String PREFS_NAME = "pl_obsalix_rodosdk_testprefs";

    @Override
    public void onDialogShown() {

    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void onChange(String agree) {
        // The agree value is only logged; this screen keeps no consent state of its own.
        Log.d("RODO", "onChange: agree = " + agree);
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onProfilingAccepted(boolean accepted){
        Log.d("RODO", "onProfilingAccepted: accepted = " + accepted);
    }

    @Override
    public void onTrafficAction(String ec1, String ec2, String ec3){
        Log.d("RODO", "onTrafficAction: ec1 = " + ec1 + " ec2 = " + ec2 + " ec3 = " + ec3);
    }

    @Override
    public void onTrafficActionWithData(String ec1, String ec2, String ec3, List<Pair<String, String>> eventData) {
        // The event data list is concatenated via its toString, which prints every pair on one log
        // line.
        Log.d("RODO", "onTrafficAction: ec1 = " + ec1 + " ec2 = " + ec2 + " ec3 = " + ec3 + " eventData = " + eventData.toString());
    }

    /**
     * This static helper only forwards to showState on the given instance; the click handlers call
     * it with TestActivity.this.
     */
    public static void updateState(TestActivity contextActivity, int state){
        contextActivity.showState(state);
    }

    public final void showState(int state){
        // The TextView is looked up on each call, so the method needs the content view set in
        // onCreate to exist first.
        TextView stateView = findViewById(id.pl_obsalix_rodosdk_stateInfoTextView);
        String text = "state = " + state;
        stateView.setText(text);
    }
}
