/*
 * Drives the real activities under Robolectric against the local recipe server. Each test starts a
 * screen with an intent and lets the main looper run until the Retrofit answer has filled the
 * RecyclerView. It then lays the rows out and reads or clicks their views. Picasso is replaced
 * once by an instance that records every requested image address in asked. Each test expects an
 * empty favorites store when it begins, and titles is also used by StartApp.
 */
package com.telrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telrorix.model.SQLite_OpenHelper;
import com.telrorix.model.SessionManager;
import com.telrorix.model.UlTagHandler;
import com.telrorix.ui.activity.DiseasesActivity;
import com.telrorix.ui.activity.FavoritesActivity;
import com.telrorix.ui.activity.MainActivity;
import com.telrorix.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The screens as a user runs them, against the recipe API stand-in that surefire starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** Every image address Picasso is asked for, in order. */
    private static List<Uri> asked;

    @Before
    public void setUp() {
        // Picasso accepts setSingletonInstance only once, so the recording instance is installed
        // on the first setUp and later tests just empty the list.
        if (asked == null) {
            asked = new ArrayList<>();
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication())
                    .requestTransformer(request -> {
                        // Records the address and passes the request on unchanged, so images still
                        // load and asked keeps the order of the requests.
                        asked.add(request.uri);
                        return request;
                    }).build());
        }
        asked.clear();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points the given intent at type, even an intent taken from another activity's
        // click; setup runs the activity through creation to a resumed, visible state.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Lets the main looper run until the answer has come (10 s at most). */
    private static void waitFor(BooleanSupplier answered) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s, and each idle runs the callbacks Retrofit has posted.
        // If the condition never holds, the loop just ends and the caller's assertions decide.
        for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the answer to fill the activity's list, then lays its rows out. */
    private static RecyclerView list(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // An empty answer never meets this condition, so the call then lasts the full 10 s.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Without a layout pass the RecyclerView has no child views; the 100000-pixel height lets
        // every row of these short lists be laid out at once.
        list.measure(1080, 100000);
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    static List<String> titles(Activity activity) throws InterruptedException {
        RecyclerView list = list(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), R.id.tvSpeciesName));
        }
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent clicked(Activity activity, View row, int id) {
        row.findViewById(id).performClick();
        // Gives the intent the click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsEveryRecipe() throws Exception {
        // The order follows the recipes as the server reads them from its data file.
        assertEquals(Arrays.asList("Flan de vainilla", "Torta de chocolate", "Helado de fresa", "Torta de fresas"),
                titles(start(MainActivity.class, new Intent())));
    }

    @Test
    public void categoriaAndIngredienteShowOnlyTheirRecipes() throws Exception {
        assertEquals(Arrays.asList("Torta de chocolate", "Torta de fresas"),
                titles(start(MainActivity.class, new Intent().putExtra("categoria", "Tortas"))));
        assertEquals(Arrays.asList("Flan de vainilla"),
                titles(start(MainActivity.class, new Intent().putExtra("ingrediente", "azúcar"))));
    }

    @Test
    public void startRecordsTheAccessDate() {
        start(MainActivity.class, new Intent());
        String date = new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get(SessionManager.DATE_ACCESS);
        // Expects a two-digit day and month, a four-digit year, hh:mm:ss, then one token without
        // spaces.
        assertTrue(date, date.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d \\S+"));
    }

    @Test
    public void rowAddsAFavouriteOnceAndDeletesIt() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rows = list(main);
        // The first row is the recipe with id 1, whose count starts at 12.
        View row = rows.getChildAt(0);
        SQLite_OpenHelper store = new SQLite_OpenHelper(RuntimeEnvironment.getApplication(), "BD2", null, 1);
        row.findViewById(R.id.btn_add_favorites).performClick();
        assertEquals(Arrays.asList("1"), store.getFavorites());
        assertEquals("13", text(row, R.id.tv_rate));
        assertEquals(View.GONE, row.findViewById(R.id.btn_add_favorites).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete_favorites).getVisibility());

        // A second add is refused: the store keeps one entry and a toast says so.
        row.findViewById(R.id.btn_add_favorites).performClick();
        assertEquals(Arrays.asList("1"), store.getFavorites());
        assertEquals("Ya tienes registrada esta receta en tus favoritas", ShadowToast.getTextOfLatestToast());

        // Scrolled away and back: the row is bound again and keeps the count.
        rows.getAdapter().notifyItemChanged(0);
        // The row is looked up again because rebinding may place it in another view.
        row = list(main).getChildAt(0);
        assertEquals("13", text(row, R.id.tv_rate));
        row.findViewById(R.id.btn_delete_favorites).performClick();
        assertEquals(Arrays.asList(), store.getFavorites());
        // Deleting takes the count back from 13 to 12 and shows the add button again.
        assertEquals("12", text(row, R.id.tv_rate));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_add_favorites).getVisibility());
    }

    @Test
    public void rowImagesComeFromTheirFolder() throws Exception {
        list(start(MainActivity.class, new Intent()));
        // The first two requests belong to the first two rows, in bind order, and both use the
        // default base URL.
        assertEquals(Uri.parse("http://localhost:8080/imagenes/v2/flan.jpg?alt=media"), asked.get(0));
        assertEquals(Uri.parse("http://localhost:8080/imagenes/torta.jpg?alt=media"), asked.get(1));
    }

    @Test
    public void viewMoreShowsTheRecipe() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Row 1 is Torta de chocolate; its view-more intent is reused to start DiseasesActivity.
        Intent opened = clicked(main, list(main).getChildAt(1), R.id.btn_view_more);
        View detail = list(start(DiseasesActivity.class, opened)).getChildAt(0);
        assertEquals("Torta de chocolate", text(detail, R.id.tvSpeciesName));
        // From API 24 Html itself turns each li into a bulleted line (a BulletSpan); UlTagHandler does it below.
        Spanned ingredientes = (Spanned) ((TextView) detail.findViewById(R.id.tvIngredientes)).getText();
        assertEquals(Arrays.asList("200 g de chocolate", "4 huevos", "150 g de harina"),
                Arrays.asList(ingredientes.toString().trim().split("\n+")));
        assertEquals(3, ingredientes.getSpans(0, ingredientes.length(), BulletSpan.class).length);
    }

    @Test
    public void eachOpeningLiStartsABulletedLine() {
        Editable out = new SpannableStringBuilder("Ingredientes:");
        // A new handler serves each call, so no state may be carried between calls; the closing li
        // and the opening ul add nothing to the text.
        new UlTagHandler().handleTag(true, "li", out, null);
        out.append("leche");
        new UlTagHandler().handleTag(false, "li", out, null);
        new UlTagHandler().handleTag(true, "ul", out, null);
        assertEquals("Ingredientes:\n• leche", out.toString());
    }

    @Test
    public void favouritesShowWhatTheRowsAdded() throws Exception {
        // With no favorites stored the list stays empty, so this waits the full 10 s before
        // counting 0 children.
        assertEquals(0, list(start(FavoritesActivity.class, new Intent())).getChildCount());

        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView rows = list(main);
        rows.getChildAt(1).findViewById(R.id.btn_add_favorites).performClick();
        rows.getChildAt(2).findViewById(R.id.btn_add_favorites).performClick();
        // The favorites icon of any row gives the intent; row 0 is used only as a place to click.
        Intent opened = clicked(main, rows.getChildAt(0), R.id.iv_icon_favorites);
        assertEquals(Arrays.asList("Torta de chocolate", "Helado de fresa"), titles(start(FavoritesActivity.class, opened)));
    }

    @Test
    public void favouritesStoreRules() {
        SQLite_OpenHelper store = new SQLite_OpenHelper(RuntimeEnvironment.getApplication(), "BD2", null, 1);
        assertTrue(store.insertFavorite(3));
        // A duplicate insert returns false and stores nothing.
        assertTrue(!store.insertFavorite(3));
        assertTrue(store.insertFavorite(7));
        // Ids come back as strings, in insertion order.
        assertEquals(Arrays.asList("3", "7"), store.getFavorites());
        store.deleteFavorite(3);
        assertEquals(0, store.validateExistFavorite(3));
        assertEquals(Arrays.asList("7"), store.getFavorites());
    }

    @Test
    public void searchFillsTheSpinnersAndOpensTheCategory() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent());
        Spinner categorias = search.findViewById(R.id.spinner_categoria);
        Spinner ingredientes = search.findViewById(R.id.spinner_ingrediente);
        waitFor(() -> categorias.getCount() > 0);
        // Position 0 holds the prompt, then each name appears once, in the order the server first
        // meets it.
        assertEquals(Arrays.asList("Seleccione", "Flanes", "Tortas", "Helados"), items(categorias));
        assertEquals(Arrays.asList("Seleccione", "leche", "huevo", "azúcar", "chocolate", "harina", "fresa"), items(ingredientes));
        // Filling the spinners selects position 0, which must not open anything.
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        categorias.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Tortas", opened.getStringExtra("categoria"));
    }

    private static List<Object> items(Spinner spinner) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i));
        }
        return items;
    }
}
