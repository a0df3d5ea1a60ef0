/*
 * Runs a voice typing screen: a toggle starts an Android SpeechRecognizer for the chosen locale,
 * and its partial results are written after whatever text the EditText already held. The locale
 * and its label are read from the "SaveTextTalking" preferences at creation, changed through a
 * dialog that lists languages parsed from the SpeechLanguage.json asset, and saved again on
 * selection. The typed text is saved in onPause and restored in onCreate. previousText carries the
 * text from before the current utterance across the recognition callbacks, so onBeginningOfSpeech
 * has to run before onPartialResults for existing text to be kept. Toolbar menu items copy the
 * text to the clipboard or share it through a chooser.
 */
package com.milavia.app.gujarativoicetyping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.milavia.app.gujarativoicetyping.b.LanguageAdapter;
import com.milavia.app.gujarativoicetyping.adlib.AdLoader;
import com.milavia.app.gujarativoicetyping.c.LanguageSelectListener;
import com.milavia.app.gujarativoicetyping.d.SpeechLanguage;
import com.milavia.app.gujarativoicetyping.util.SBApp;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements LanguageSelectListener {
     SBApp app;
     Toolbar toolbar;
     Dialog languageDialog;
    LinearLayoutManager layoutManager;
    /**
     * Holds the top hypothesis of the most recent partial result; each partial callback replaces
     * it.
     */
    String partialText;
    private EditText textInput;
    /**
     * Holds the text that comes before the utterance now being recognised. Once any text exists it
     * ends with a space. It is set when speech begins and again when final results arrive.
     */
    private String previousText = "";
    private ToggleButton microToggle;
    private TextView languageLabel;
    private ImageButton languageButton;
    private ProgressBar progressBar;
    /**
     * Locale string passed as the recognition language on each start. It begins as the saved
     * "lang" value, which defaults to "en-US".
     */
    private String languageCode;
    /**
     * Stays null until the toggle is first switched on while a network is available. Each later
     * start destroys the old instance and creates a new one.
     */
    private SpeechRecognizer speechRecognizer = null;
    private Intent recognizerIntent;
    /**
     * Replaced by a freshly parsed list every time the language dialog opens.
     */
    private ArrayList<SpeechLanguage> languages = new ArrayList<>();
    private String copiedText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Values read from preferences in onCreate. The saved title already includes the "Language : "
     * prefix, but the "English" default does not.
     */
    String savedLanguageCode,savedLanguageTitle;

    /**
     * Both views are assigned by the view binding when ButterKnife.bind runs in onCreate. rlMain
     * anchors the Snackbars, and banner_container is handed to AdLoader.
     */
    RelativeLayout rlMain;
    LinearLayout banner_container;

    /**
     * Reads a whole asset into one buffer sized by available() and decodes it with the platform
     * default charset. Throws IOException if the asset cannot be opened.
     */
    public static String readAssetFile(String file, Context context) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream in = assetManager.open(file);
        int size = in.available();
        byte[] buffer = new byte[size];
        in.read(buffer);
        in.close();

        return new String(buffer);
    }

    /**
     * Turns a SpeechRecognizer error code into the short text shown by the onError toast. Any code
     * not listed here gets the generic "try again" message.
     */
    public static String errorMessage(int code) {
        String message = "";
        switch (code) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                message = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                message = "Network error";
                break;
            case SpeechRecognizer.ERROR_AUDIO:
                message = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                message = "error from server";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                message = "Client side error";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                message = "No speech input";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                message = "No match";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                message = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                message = "Insufficient permissions";
                break;
            default:
                message = "Didn't understand, please try again.";
                break;
        }
        return message;
    }
    /**
     * Builds a new full-screen dialog on every call and fills it from the "items" array of the
     * asset. The dialog is shown only when at least one language was parsed; an empty list shows a
     * Snackbar instead. If reading or parsing throws, the catch block leaves the dialog unshown.
     */
    private void showLanguageDialog() {
        languageDialog = new Dialog(this, R.style.MyDialog);
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        languageDialog.setContentView(R.layout.dialog_choose_language);

        RecyclerView rvListing = languageDialog.findViewById(R.id.rvListing);
        layoutManager = new LinearLayoutManager(this);
        rvListing.setLayoutManager(layoutManager);

        try {
            String loadJSONFromAsset = readAssetFile("SpeechLanguage.json", this);
            Gson gson = new Gson();
            JSONObject jObj = new JSONObject(loadJSONFromAsset);
            JSONArray jArry = jObj.getJSONArray("items");
            // The anonymous TypeToken subclass captures List<SpeechLanguage>, so Gson builds
            // SpeechLanguage elements rather than generic maps.
            Type listType = new TypeToken<List<SpeechLanguage>>() {
            }.getType();
            languages = gson.fromJson(jArry.toString(), listType);
            // The activity is passed as the listener, so a tap on a row calls onLanguageSelected,
            // which dismisses this dialog.
            LanguageAdapter languageAdapter = new LanguageAdapter(this, languages, null, this);
            if (languages.size() > 0) {
                rvListing.setAdapter(languageAdapter);
                languageDialog.show();
            } else {
                Snackbar.make(rlMain, "No data loaded", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Closes the dialog and switches the locale. The new locale is used only by the next
     * startListening, because a session already running keeps the intent it was started with. Both
     * the title and the locale are persisted, so onCreate can show the title as stored.
     */
    @Override
    public void onLanguageSelected(SpeechLanguage selected) {
        languageDialog.dismiss();
        languageCode = selected.getLocale();
        languageLabel.setText("Language : " + selected.getLanguage());
        prefsEditor = prefs.edit();
        prefsEditor.putString("langTitle", "Language : " + selected.getLanguage());
        prefsEditor.putString("lang", selected.getLocale());
        prefsEditor.apply();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Asks for confirmation in a full-screen dialog that reuses the love_custom_dialog layout with
     * relabelled buttons. Only the "Yes,Clear" button empties the text; either button closes the
     * dialog.
     */
    public void clearClicked(View view) {
            final Dialog dialog = new Dialog(MainActivity.this, R.style.MyDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.love_custom_dialog);
            Button btn_rate = dialog.findViewById(R.id.rl_rate);
            Button btn_cancel = dialog.findViewById(R.id.tv_exit);
            CardView dialogCard = dialog.findViewById(R.id.dialog_card);
            TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogMsg);
            txtDialogMsg.setText("we have detected some text \n Do you really want to clear text ?");
            btn_rate.setText("Yes,Clear");
            btn_cancel.setText("No,Cancel");
            btn_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    textInput.setText("");
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
    }

    /**
     * Removes the last character and puts the cursor at the new end. For example, "abc" gives
     * position 2, so the text becomes "ab" with the cursor at 2. When the text is empty, the guard
     * skips the edit.
     */
    public void deleteClicked(View view) {
        String text = textInput.getText().toString();
        int position = text.length() - 1;
        if (text.length() > 0) {
            textInput.setText(text.substring(0, position));
            textInput.setSelection(position);
        }
    }
    /**
     * Focuses the input, then toggles the soft keyboard, so a second tap hides it again.
     */
    @SuppressLint("WrongConstant")
    public void keyboardClicked(View view) {
        textInput.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Returns false when there is no
     * active network, and true when the active network is connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Runs the default back handling first, then calls app.onAdTrigger(1).
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.onAdTrigger(1);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // The binding must run after setContentView, because it looks up rlMain and
        // banner_container in that layout, and before AdLoader receives banner_container.
        ButterKnife.bind(MainActivity.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        app = (SBApp) getApplication();

        this.textInput = findViewById(R.id.txtText);
        this.microToggle = findViewById(R.id.micro);
        this.languageLabel = findViewById(R.id.langueBox);
        this.languageButton = findViewById(R.id.opacity);
        this.progressBar = findViewById(R.id.progressbar);

        // The saved text, locale and title are loaded before any listener is attached, so the
        // first recognition session already uses the stored locale.
        prefs = getSharedPreferences("SaveTextTalking", Context.MODE_PRIVATE);
        this.textInput.setText(prefs.getString("SavedText", ""));
        savedLanguageCode = prefs.getString("lang", "en-US");
        savedLanguageTitle = prefs.getString("langTitle", "English");
        languageLabel.setText(savedLanguageTitle);
        languageCode = savedLanguageCode;

        new AdLoader(this, banner_container, 1);
        this.progressBar.setVisibility(View.INVISIBLE);

        // Switching off hides the progress bar and asks the recognizer to stop, so it finishes and
        // delivers final results. Switching on starts a new session only when a network is
        // available.
        this.microToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    MainActivity.this.progressBar.setIndeterminate(false);
                    MainActivity.this.progressBar.setVisibility(View.INVISIBLE);
                    // The recognizer is only created once listening started successfully
                    if (MainActivity.this.speechRecognizer != null) {
                        MainActivity.this.speechRecognizer.stopListening();
                    }
                } else if (MainActivity.this.isNetworkAvailable()) {
                    // Any earlier recognizer is destroyed before a new one is created, so only one
                    // instance at a time receives callbacks.
                    if (MainActivity.this.speechRecognizer != null) {
                        MainActivity.this.speechRecognizer.destroy();
                    }
                    MainActivity.this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(MainActivity.this);
                    MainActivity.this.speechRecognizer.setRecognitionListener(new RecognitionListener() {
                        @Override
                        public void onBeginningOfSpeech() {
                            MainActivity.this.progressBar.setIndeterminate(false);
                            // Sets a scale of 0 to 10 for the RMS values that onRmsChanged writes
                            // into the bar.
                            MainActivity.this.progressBar.setMax(10);
                            // Example: the box holds "hello" and previousText is empty, so
                            // previousText becomes "hello ". A partial result of "world" then
                            // shows "hello world". With an empty box and an empty previousText, no
                            // leading space is added.
                            if (!MainActivity.this.previousText.isEmpty() || MainActivity.this.textInput.length() > 0) {
                                MainActivity.this.previousText = MainActivity.this.textInput.getText().toString() + " ";
                            }
                        }

                        @Override
                        public void onBufferReceived(byte[] bArr) {
                        }

                        @Override
                        @SuppressLint({"WrongConstant"})
                        public void onEndOfSpeech() {
                            // Unchecking the toggle fires the listener's off branch, which calls
                            // stopListening and hides the bar.
                            MainActivity.this.progressBar.setIndeterminate(true);
                            MainActivity.this.progressBar.setVisibility(View.INVISIBLE);
                            MainActivity.this.microToggle.setChecked(false);
                        }

                        @Override
                        public void onError(int error) {
                            // Resets the toggle after an error, which runs the same off branch as
                            // a manual stop.
                            Toast.makeText(MainActivity.this, "Error : " + MainActivity.errorMessage(error), Toast.LENGTH_SHORT).show();
                            MainActivity.this.microToggle.setChecked(false);
                        }

                        @Override
                        public void onEvent(int i, Bundle bundle) {
                        }

                        @Override
                        public void onPartialResults(Bundle bundle) {
                            // "results_recognition" is the SpeechRecognizer.RESULTS_RECOGNITION
                            // key, and index 0 is the top hypothesis.
                            ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");
                            MainActivity.this.partialText = "";
                            MainActivity.this.partialText = stringArrayList.get(0);
                            // Each partial result rewrites the whole box as previousText plus the
                            // latest hypothesis, so earlier partials of the same utterance are
                            // replaced rather than appended. The cursor then moves to the end.
                            MainActivity.this.textInput.setText(MainActivity.this.previousText + MainActivity.this.partialText);
                            MainActivity.this.textInput.setSelection(MainActivity.this.textInput.getText().length());
                        }

                        @Override
                        public void onReadyForSpeech(Bundle bundle) {
                        }

                        @Override
                        public void onResults(Bundle bundle) {
                            // Commits the text on screen, which ends with the last partial, as
                            // previousText so the next utterance is appended after it.
                            MainActivity.this.previousText = MainActivity.this.textInput.getText().toString();
                        }

                        @Override
                        public void onRmsChanged(float f) {
                            // The float is truncated to an int, so 7.8 becomes 7 on the 0 to 10
                            // scale.
                            MainActivity.this.progressBar.setProgress((int) f);
                        }
                    });
                    // Shows a white indeterminate bar until speech begins, when
                    // onBeginningOfSpeech makes it determinate.
                    MainActivity.this.progressBar.setVisibility(View.VISIBLE);
                    MainActivity.this.progressBar.setIndeterminate(true);
                    MainActivity.this.progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    MainActivity.this.recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    MainActivity.this.recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    // These strings are the RecognizerIntent action and extras. Partial results
                    // must be requested, or onPartialResults would not be called.
                    MainActivity.this.recognizerIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                    MainActivity.this.recognizerIntent.putExtra("android.speech.extra.LANGUAGE", MainActivity.this.languageCode);
                    MainActivity.this.speechRecognizer.startListening(MainActivity.this.recognizerIntent);
                    if (MainActivity.this.speechRecognizer == null) {
                        Toast.makeText(MainActivity.this, "its null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Without a network no recognizer is created and only a toast is shown.
                    Toast.makeText(MainActivity.this, "Error : No Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showLanguageDialog();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Copy puts the whole text on the clipboard. Share sends it as text/plain through a chooser
     * and shows a toast on ActivityNotFoundException. Both items return true, and any other item
     * goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.mnCopy) {
            copiedText = textInput.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copiedText);
            Snackbar.make(rlMain, "Text Copied in Clipboard ... \uD83D\uDE04", Snackbar.LENGTH_LONG).show();
            return true;
        }
        if (menuItem.getItemId() == R.id.mnShare) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Voice SMS Typing");
                intent.putExtra(Intent.EXTRA_TEXT, textInput.getText().toString());
                startActivity(Intent.createChooser(intent, "Share Text SMS Using"));
            } catch (ActivityNotFoundException e) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "Something wrong !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Destroys the recognizer so it stops listening while the screen is paused. Saves the current
     * text under "SavedText", the key that onCreate reads back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }
        prefs.edit().putString("SavedText", this.textInput.getText().toString()).apply();
    }
}
