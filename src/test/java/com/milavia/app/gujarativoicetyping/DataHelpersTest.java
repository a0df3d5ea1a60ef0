/*
 * Calls FavouritesDbHelper, TranslatorDbHelper, PrefsHelper, FileStore and two list adapters
 * directly on the Robolectric application, with no screen in between. The database tests read
 * their rows back, either through the helper or by opening the database file with plain SQLite.
 * The adapter test lays out real rows and reads the text of their views.
 */
package com.milavia.app.gujarativoicetyping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.app.gujarativoicetyping.b.SpinnerItemAdapter;
import com.milavia.app.gujarativoicetyping.b.TranslationAdapter;
import com.milavia.app.gujarativoicetyping.d.LanguageModel;
import com.milavia.app.gujarativoicetyping.util.FavouritesDbHelper;
import com.milavia.app.gujarativoicetyping.util.PrefsHelper;
import com.milavia.app.gujarativoicetyping.util.TranslatorDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import storage.files.cache.FileStore;

/** The data helpers and adapters that the app offers as public calls. */
@RunWith(RobolectricTestRunner.class)
public class DataHelpersTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void favouritesComeBackAsInserted() {
        FavouritesDbHelper favourites = new FavouritesDbHelper(context);
        // The second argument lands in column strlang2 and the fifth, a string flag, in is_fav, as
        // the asserts below read them.
        favourites.insertFavourite("hello", "કેમ છો", "en", "gu", "1");
        favourites.insertFavourite("thanks", "આભાર", "en", "gu", "0");
        try (Cursor rows = favourites.getFavourites()) {
            assertEquals(2, rows.getCount());
            // The test expects the query to give rows in insertion order, so the last row is the
            // one inserted second.
            rows.moveToLast();
            assertEquals("આભાર", rows.getString(rows.getColumnIndexOrThrow("strlang2")));
            assertEquals("0", rows.getString(rows.getColumnIndexOrThrow("is_fav")));
        }
    }

    @Test
    public void aTranslationSavedTwiceKeepsOneRowWithTheNewerFavAndNullsAreRefused() {
        // open() returns the helper itself, so it chains onto the constructor.
        TranslatorDbHelper translations = new TranslatorDbHelper(context).open();
        translations.insertTranslation("hello", "કેમ છો", "en", "gu", "0");
        // Same texts and languages again, now with fav "1": the table ends with a single row
        // holding "1", so the second insert takes the first one's place.
        translations.insertTranslation("hello", "કેમ છો", "en", "gu", "1");
        // A null translated text breaks a constraint on that column, and the
        // SQLiteConstraintException comes out of insertTranslation to the caller.
        assertThrows(SQLiteConstraintException.class, () -> translations.insertTranslation("bye", null, "en", "gu", "0"));
        translations.close();

        // The helper's file is MY_DATABASE; opening it read-only with plain SQLite, after close()
        // above, checks the translator table without going through the helper.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("MY_DATABASE").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT fav FROM translator", null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("1", rows.getString(0));
        }
    }

    @Test
    public void savedExpiryHoldsAndAnUnknownIdIsExpired() {
        PrefsHelper prefs = new PrefsHelper(context);
        // Right after it is saved, the 0.5 expiry has not run out, while an id with nothing saved
        // counts as expired.
        prefs.saveExpiry("held", 0.5f);
        assertFalse(prefs.isExpired("held"));
        assertTrue(prefs.isExpired("never-saved"));
    }

    @Test
    public void fileStoreReadsBackWhatItWrote() {
        FileStore files = new FileStore(context);
        String path = files.getDirectory() + "/note.json";
        assertFalse(files.exists(path));
        // read() on a missing file logs the error and returns null rather than throwing.
        assertNull(files.read(path));
        files.write(path, "[\"ગુજરાતી\"]");
        assertTrue(files.exists(path));
        // The Gujarati text comes back unchanged because write and read both use UTF-8.
        assertEquals("[\"ગુજરાતી\"]", files.read(path));
    }

    @Test
    public void adaptersShowTheirItemsInTheirRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LanguageModel gujarati = new LanguageModel();
        gujarati.setCode("gu");
        gujarati.setName("Gujarati");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TranslationAdapter(activity, new ArrayList<>(Arrays.asList(gujarati))));
        // Measuring and laying out makes the RecyclerView create and bind its first row, which
        // getChildAt(0) then returns.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        // TranslationAdapter puts the code in tvText and the name in tvTranslatedText.
        assertEquals("gu", ((TextView) row.findViewById(R.id.tvText)).getText().toString());
        assertEquals("Gujarati", ((TextView) row.findViewById(R.id.tvTranslatedText)).getText().toString());

        SpinnerItemAdapter spinner = new SpinnerItemAdapter(activity, R.layout.item_spinner, R.id.title, Arrays.asList("en", "gu"));
        // Given position 1, a null convertView and a parent, the adapter inflates item_spinner and
        // puts "gu" in its title view.
        View item = spinner.getView(1, null, new FrameLayout(activity));
        assertEquals("gu", ((TextView) item.findViewById(R.id.title)).getText().toString());
    }
}
