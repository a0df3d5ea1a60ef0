/*
 * Drives MainActivity's voice typing through Robolectric's ShadowSpeechRecognizer. Checking the
 * micro toggle starts a recognizer, and the test plays its callbacks to build the text, move the
 * level bar and end or fail a session. It also covers the language dialog, whose choice and the
 * typed text both survive a pause in the SaveTextTalking preferences. The Clear, Delete and
 * Keyboard buttons and the copy and share menu are tested as well. Each test gets a fresh screen,
 * and the controller is kept so that a test can pause it.
 */
package com.milavia.app.gujarativoicetyping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** The voice-typing screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTypingTest {
    ActivityController<MainActivity> controller;
    MainActivity main;
    EditText text;
    ToggleButton micro;

    @Before
    public void openScreen() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        text = main.findViewById(R.id.txtText);
        micro = main.findViewById(R.id.micro);
    }

    /**
     * A results bundle in the form the recognizer hands it over, with the words as the only
     * candidate.
     */
    static Bundle heard(String words) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return bundle;
    }

    /** The recognizer that the last switch-on started, with the listener the screen gave it. */
    static ShadowSpeechRecognizer startedRecognizer() {
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    static RecognitionListener listenerOf(ShadowSpeechRecognizer recognizer) {
        // The test needs the listener itself to call onBeginningOfSpeech, so it is read out of the
        // shadow's internal state by reflection; this rests on Robolectric's private names
        // getState and recognitionListener.
        return ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(recognizer, "getState"), "recognitionListener");
    }

    void pressButton(String word) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the word, ignoring case, and the first
        // match under rlMain is clicked.
        main.findViewById(R.id.rlMain).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void speechBuildsTheTextAfterTheEarlierText() {
        text.setText("kem");
        // Switching on starts listening in the default language, en-US, with partial results asked
        // for.
        micro.setChecked(true);
        ShadowSpeechRecognizer recognizer = startedRecognizer();
        assertEquals("en-US", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertTrue(recognizer.getLastRecognizerIntent().getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false));
        // The beginning of speech marks where the new words go: after the text there at that
        // moment, with a space between. The partial "hello" and the final "hello" both give "kem
        // hello", not the word twice. The second session then adds "world", which makes "kem hello
        // world".
        listenerOf(recognizer).onBeginningOfSpeech();
        recognizer.triggerOnPartialResults(heard("hello"));
        recognizer.triggerOnRmsChanged(7f);
        // The RMS level of 7 goes into the progress bar as it is.
        assertEquals(7, ((ProgressBar) main.findViewById(R.id.progressbar)).getProgress());
        recognizer.triggerOnResults(heard("hello"));
        recognizer.triggerOnEndOfSpeech();
        assertFalse(micro.isChecked());

        micro.setChecked(true);
        recognizer = startedRecognizer();
        listenerOf(recognizer).onBeginningOfSpeech();
        recognizer.triggerOnPartialResults(heard("world"));
        assertEquals("kem hello world", text.getText().toString());

        // An error shows its message in a toast and switches the toggle off, as the end of speech
        // did; pausing the screen destroys the recognizer.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("Error : No match", ShadowToast.getTextOfLatestToast());
        assertFalse(micro.isChecked());
        controller.pause();
        assertTrue(recognizer.isDestroyed());
    }

    @Test
    public void noNetworkShowsNoConnection() {
        // With no active network reported, switching on shows the connection error toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        micro.setChecked(true);
        assertEquals("Error : No Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenLanguageAndTheTextAreSavedAndRestored() {
        main.findViewById(R.id.opacity).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvListing);
        // Laying out the dialog's list binds its rows; position 0 is Gujarati, as the label after
        // the click shows.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals("Language : Gujarati", ((TextView) main.findViewById(R.id.langueBox)).getText().toString());
        // The choice is saved as "gu-IN" under "lang", and the next recognizer uses it as its
        // language.
        assertEquals("gu-IN", main.getSharedPreferences("SaveTextTalking", Context.MODE_PRIVATE).getString("lang", null));
        micro.setChecked(true);
        assertEquals("gu-IN", startedRecognizer().getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        text.setText("કેમ છો");
        // Pausing saves the text as well, so a new screen shows both the language and the text.
        controller.pause();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Language : Gujarati", ((TextView) again.findViewById(R.id.langueBox)).getText().toString());
        assertEquals("કેમ છો", ((EditText) again.findViewById(R.id.txtText)).getText().toString());
    }

    @Test
    public void editButtonsClearAfterYesDeleteOneCharacterAndShowTheKeyboard() {
        text.setText("abc");
        pressButton("Clear");
        // In this dialog tv_exit keeps the text and rl_rate clears it, as the asserts show.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((Button) ask.findViewById(R.id.tv_exit)).performClick();
        assertEquals("abc", text.getText().toString());
        pressButton("Clear");
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.rl_rate)).performClick();
        assertEquals("", text.getText().toString());

        // Delete on empty text leaves it empty without failing; on "ab" it removes only the last
        // character.
        pressButton("Delete");
        assertEquals("", text.getText().toString());
        text.setText("ab");
        pressButton("Delete");
        assertEquals("a", text.getText().toString());

        pressButton("Keyboard");
        assertTrue(shadowOf((InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void menuCopiesAndSharesTheText() {
        text.setText("કેમ છો");
        // clickMenuItem runs the screen's options-menu handler for the item, as a tap would.
        shadowOf(main).clickMenuItem(R.id.mnCopy);
        assertEquals("કેમ છો", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.mnShare);
        // Share sends a chooser that wraps an ACTION_SEND intent carrying the text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("કેમ છો", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
