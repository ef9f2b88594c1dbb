/*
 * Tests search in two parts: the suggestion content provider, and SearchableActivity. The provider
 * answers typed text with rows of a label and the data a pick hands on. SearchableActivity shows
 * grouped results with the matched part marked, or a single entity's results when opened from a
 * picked suggestion or a tapped client or product row. Each test first signs in and runs a sync so
 * drivers and customers are in the local database. rows() renders each visible row's title as text
 * with its first span bracketed, so whole screens compare as string lists.
 */
package com.belvenex.manager.activity;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.runSync;
import static com.belvenex.manager.AppRun.signIn;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.manager.R;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.belvenex.manager.services.SyncService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchableActivityTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void suggestsFromTwoCharactersAndShowsGroupedResultsWithTheMatchMarked() {
        signInAndSync();
        // A single typed character gets no cursor at all, so suggest returns null rather than an
        // empty list. From two characters on, lower-case input still matches capitalised names.
        assertNull(suggest("C"));
        assertEquals(asList("Carl Customer c/900"), suggest("ca"));
        assertEquals(asList("Dan Driver d/101", "Dora Driver d/102"), suggest("dr"));

        SearchableActivity results = open(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Carl"));
        // [x] marks the match
        assertEquals(asList("Clients", "[Carl] Customer", "Orders"), rows(results).subList(0, 3));
    }

    @Test
    public void aPickedSuggestionOrAClientOrProductOpensItsOwnResults() {
        signInAndSync();
        // a picked suggestion: the driver and his orders
        SearchableActivity driver = open(new Intent(Intent.ACTION_VIEW).putExtra(SearchManager.EXTRA_DATA_KEY, "d/101"));
        assertEquals(asList("Drivers", "Dan Driver", "Orders"), rows(driver).subList(0, 3));

        SearchableActivity typed = open(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Carl"));
        // Row 1 is the first entry under the Clients header. Tapping it starts another
        // SearchableActivity, which open() builds from the recorded intent.
        SearchableActivity client = open(click(typed, 1));
        // That results screen is scoped by path "c", the prefix of the client's suggestion data.
        // The client's own row there takes no clicks, as the next assertions check.
        assertEquals("c", client.searchPath);
        assertEquals(asList("Clients", "Carl Customer", "Orders"), rows(client).subList(0, 3));
        assertFalse(row(client, 1).hasOnClickListeners());

        typed = open(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "to city"));
        // A product match puts the Products group first, so row 1 below is that product.
        assertEquals("Products", rows(typed).get(0));
        SearchableActivity product = open(click(typed, 1));
        assertEquals("p", product.searchPath);
        assertEquals(asList("Products", "Airport to city", "Orders"), rows(product).subList(0, 3));
    }

    static void signInAndSync() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        // the sync that the main screen asks for (at most every 2 minutes), run as the system runs a started service
        SyncService.startSync(main);
        runSync(main);
        await(() -> AppState.getSessionDao().driverDao.count() > 1);
    }

    /** The suggestions as the search box asks the provider for them: text and the data a pick hands on. */
    static List<String> suggest(String typed) {
        // The path passes the typed text in the search_suggest_query form, and the selection
        // arguments repeat it; limit=50 caps the rows.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(
                "content://com.belvenex.manager.services.SearchableSuggestionContentProvider/search_suggest_query/" + typed + "?limit=50"),
                null, null, new String[]{typed}, null);
        // A null cursor is returned as null, while an empty cursor gives an empty list.
        if (cursor == null) return null;
        List<String> rows = new ArrayList<>();
        // moveToPosition returns false once i passes the last row, which ends the loop. Each entry
        // joins the suggestion text and its intent extra data with a space, so a driver row ends
        // in "d/101".
        for (int i = 0; cursor.moveToPosition(i); i++) {
            rows.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)) + " "
                    + cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
        }
        return rows;
    }

    static SearchableActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchableActivity.class, intent).setup().get();
    }

    static View row(SearchableActivity activity, int position) {
        // getChildAt counts only laid-out children and gives null past the last one, so positions
        // here are on-screen positions, not adapter positions.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    static Intent click(SearchableActivity activity, int position) {
        // The click starts an activity that Robolectric records instead of launching; the recorded
        // intent is returned for open().
        row(activity, position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Each row's title, the marked part in brackets. */
    static List<String> rows(SearchableActivity activity) {
        List<String> rows = new ArrayList<>();
        // The loop stops at the first missing child, so only rows currently laid out are read.
        for (int i = 0; row(activity, i) != null; i++) {
            TextView title = (TextView) row(activity, i).findViewById(android.R.id.text1);
            CharSequence text = title.getText();
            // Only the first span found is bracketed. For a title whose span covers its first four
            // characters, the text becomes "[" + those four + "]" + the rest. Titles without spans
            // stay plain.
            if (text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), Object.class).length > 0) {
                Spanned marked = (Spanned) text;
                Object span = marked.getSpans(0, text.length(), Object.class)[0];
                text = text.subSequence(0, marked.getSpanStart(span)) + "[" + text.subSequence(marked.getSpanStart(span), marked.getSpanEnd(span))
                        + "]" + text.subSequence(marked.getSpanEnd(span), text.length());
            }
            rows.add(text.toString());
        }
        return rows;
    }
}
