/*
 * Walks the app under Robolectric the way a user does, from Main's menu to the screen each test
 * checks. start builds Main; tap clicks a row and hands over to opened, which takes the intent
 * that click recorded, checks its target and builds that screen with it, so the extras reach the
 * new screen's onCreate. The expected values come from the bundled stories asset: two seasons, the
 * first holding The Red Kite with three pages and A Cat Named Pepper with two. Main's settings are
 * static, so each start reloads them from the "setting" preferences.
 */
package ir.syderia.amoozesh3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** One test a job of the app, each started from Main as the app joins its screens. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	static Main start() {
		// setup runs the activity up to resumed and visible, so its list rows are laid out and can
		// be clicked.
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static <T extends Activity> T opened(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// opened only once.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	static <T extends Activity> T tap(ListActivity a, int position, Class<T> screen) {
		ListView l = a.getListView();
		// getChildAt counts laid-out rows, so position must be a row on screen; it also serves as
		// the row id.
		l.performItemClick(l.getChildAt(position), position, position);
		return opened(a, screen);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static list_story stories() {
		// Menu row 0 opens the seasons, whose row 0 opens the first season's stories.
		return tap(tap(start(), 0, list_season.class), 0,
				list_story.class);
	}

	/** The first story of the first season, "The Red Kite", three pages. */
	static main_matn reader() {
		return tap(stories(), 0, main_matn.class);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs the work the click posted, such as toasts and handler
		// callbacks, before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startLoadsDefaultSettingsAndMenu() {
		Main a = start();
		assertNotNull(Main.font);
		assertEquals(21, Main.size);
		assertEquals(2, Main.space);
		assertEquals("day", Main.mode);
		ListView menu = a.getListView();
		assertEquals(5, menu.getCount());
		assertEquals(a.getString(R.string.string_te_1), text(menu.getChildAt(0), R.id.textViewName));
		assertEquals(a.getString(R.string.string_te_5), text(menu.getChildAt(4), R.id.textViewName));
	}

	@Test
	public void seasonsListStoryCountsAndOpenStories() {
		list_season a = tap(start(), 0, list_season.class);
		assertEquals(2, a.getListView().getCount());
		View row = a.getListView().getChildAt(0);
		assertEquals("فصل ۱", text(row, R.id.row_season_name));
		assertEquals("2 داستان ", text(row, R.id.row_season_tedad));
		assertEquals("فصل ۱", tap(a, 0, list_story.class).getIntent().getStringExtra("sea"));
	}

	@Test
	public void storiesListNamesPagesAndOpenReader() {
		list_story a = stories();
		View row = a.getListView().getChildAt(1);
		assertEquals("A Cat Named Pepper", text(row, R.id.row_story_name));
		assertEquals("2 صفحه ", text(row, R.id.row_story_tedad));
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.adContainer)).getChildCount());
		Bundle ex = tap(a, 0, main_matn.class).getIntent().getExtras();
		assertEquals("فصل ۱", ex.getString("sea"));
		assertEquals("The Red Kite", ex.getString("name"));
		assertEquals("3", ex.getString("page"));
	}

	@Test
	public void starTogglesFavouriteInDatabaseAndIcon() {
		list_story a = stories();
		ImageView star = (ImageView) a.getListView().getChildAt(0).findViewById(R.id.row_story_fav);
		database db = new database(a);
		db.open();
		star.performClick();
		assertEquals("1", db.Story_display("content", 0, "فصل ۱", 5));
		assertEquals(R.drawable.favon, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertEquals("0", db.Story_display("content", 0, "فصل ۱", 5));
		assertEquals(R.drawable.star, shadowOf(star.getDrawable()).getCreatedFromResId());
		db.close();
	}

	@Test
	public void favouritesListOpensReaderAndDropsUnstarred() {
		list_story s = stories();
		View star = s.getListView().getChildAt(1).findViewById(R.id.row_story_fav);
		star.performClick();
		list_fav a = tap(start(), 1, list_fav.class);
		assertEquals(1, a.getListView().getCount());
		assertEquals("فصل ۱: A Cat Named Pepper",
				text(a.getListView().getChildAt(0), R.id.row_season_name));
		assertEquals("2", tap(a, 0, main_matn.class).getIntent().getStringExtra("page"));
		star.performClick();
		assertEquals(0, tap(start(), 1, list_fav.class)
				.getListView().getCount());
	}

	@Test
	public void readerPagesThroughStoryAndSavesPlaceOnBack() {
		main_matn a = reader();
		assertEquals("The Red Kite", text(a, R.id.main_matn_titr));
		assertTrue(text(a, R.id.main_matn_matn).startsWith("Sam had a red kite."));
		assertEquals(" صفحه 1 از 3", text(a, R.id.main_matn_page));
		TextView matn = (TextView) a.findViewById(R.id.main_matn_matn);
		assertEquals(Main.font, matn.getTypeface());
		assertEquals(21f, matn.getTextSize(), 0.01);
		assertEquals(2f, matn.getLineSpacingExtra(), 0.01);
		click(a, R.id.main_matn_i_next);
		assertTrue(text(a, R.id.main_matn_matn).startsWith("One day the string broke."));
		assertEquals(" صفحه 2 از 3", text(a, R.id.main_matn_page));
		click(a, R.id.main_matn_i_pre);
		assertEquals(" صفحه 1 از 3", text(a, R.id.main_matn_page));
		a.onBackPressed();
		SharedPreferences user = a.getSharedPreferences("user", 0);
		assertEquals("The Red Kite", user.getString("name", null));
		assertEquals("فصل ۱", user.getString("sea", null));
		assertEquals(3, user.getInt("page", 0));
	}

	@Test
	public void speakButtonsReadPageAtSeekBarRateAndPauseStops() {
		main_matn a = reader();
		new Instrumentation().callActivityOnPause(a);
		new Instrumentation().callActivityOnResume(a);
		((SeekBar) a.findViewById(R.id.sBSpeechRate)).setProgress(4);
		// With the seek bar at 4 the page text is spoken at rate 50 in US English, the UK button
		// switches the language and pause stops the speech.
		click(a, R.id.btnspeak);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals(text(a, R.id.main_matn_matn), shadowOf(tts).getLastSpokenText());
		assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
		// The rate is read by reflection from the engine's private mParams bundle.
		Bundle params = ReflectionHelpers.getField(tts, "mParams");
		assertEquals(50, params.getInt("rate"));
		click(a, R.id.ukay);
		assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
		click(a, R.id.pause);
		assertTrue(shadowOf(tts).isStopped());
	}

	@Test
	public void shareSendsPageText() {
		main_matn a = reader();
		click(a, R.id.share);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text(a, R.id.main_matn_matn), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void drawerOpensAndItsRowsOpenScreens() {
		main_matn a = reader();
		((ViewGroup) a.findViewById(R.id.setting).getParent()).getChildAt(0).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		drawer.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(drawer.isDrawerOpen(a.findViewById(R.id.whatYouWantInLeftDrawer)));
		ListView rows = (ListView) a.findViewById(R.id.leftRL);
		assertEquals(a.getString(R.string.string_te_3), text(rows.getChildAt(2), R.id.textViewName));
		Class<?> screens[] = { list_season.class, list_fav.class, serach.class, About.class,
				Main.class };
		for (int i = 0; i < 5; i++) {
			rows.performItemClick(rows.getChildAt(i), i, i);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void searchByNameCountsAndOpensResult() {
		serach a = tap(start(), 2, serach.class);
		assertEquals("لطفا کلمه مورد جستجو را وارد نمایید", text(a, R.id.serach_status));
		assertEquals(0, a.getListView().getCount());
		((TextView) a.findViewById(R.id.search_word)).setText("kite");
		click(a, R.id.sear);
		assertEquals("تعداد 1 نتیجه یافت شد", text(a, R.id.serach_status));
		assertEquals("فصل ۱: The Red Kite", text(a.getListView().getChildAt(0), R.id.row_season_name));
		assertEquals("3", tap(a, 0, main_matn.class).getIntent().getStringExtra("page"));
	}

	@Test
	public void editSavesPageAndSpeaksTitle() {
		main_matn m = reader();
		click(m, R.id.editt);
		update a = opened(m, update.class);
		assertEquals("1", a.getIntent().getStringExtra("page"));
		assertEquals("The Red Kite", text(a, R.id.titlee));
		click(a, R.id.us);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals("The Red Kite", shadowOf(tts).getLastSpokenText());
		assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
		click(a, R.id.uk);
		assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
		((TextView) a.findViewById(R.id.etNewContent)).setText("A new first page.");
		a.onBtnUpdateCick(null);
		assertEquals("انجام شد!", ShadowToast.getTextOfLatestToast());
		database db = new database(a);
		db.open();
		assertEquals("A new first page.", db.main_display("content", "فصل ۱", "The Red Kite", "1"));
		db.close();
		a.onBtnBackCick(null);
		assertTrue(a.isFinishing());
		new Instrumentation().callActivityOnDestroy(a);
		assertTrue(shadowOf(tts).isShutdown());
	}

	@Test
	public void settingsSaveStoresChoicesAndShowsToast() {
		main_matn m = reader();
		click(m, R.id.setting);
		assertTrue(m.isFinishing());
		setting a = opened(m, setting.class);
		((Spinner) a.findViewById(R.id.sett_font)).setSelection(2);
		((Spinner) a.findViewById(R.id.spinner2)).setSelection(5);
		// Idling lets the spinners' selection callbacks run before saving.
		shadowOf(Looper.getMainLooper()).idle();
		((SeekBar) a.findViewById(R.id.setting_sb_size)).setProgress(30);
		((SeekBar) a.findViewById(R.id.setting_sb_space)).setProgress(6);
		click(a, R.id.setting_save);
		SharedPreferences sp = a.getSharedPreferences("setting", 0);
		assertEquals("nazanin", sp.getString("font", null));
		assertEquals("night", sp.getString("mode", null));
		assertEquals(30, sp.getInt("size", 0));
		assertEquals(6, sp.getInt("space", 0));
		assertEquals("night", Main.mode);
		assertEquals(30, Main.size);
		assertEquals(6, Main.space);
		assertEquals("تنظیمات با موفقیت ثبت شد",
				text(ShadowToast.getLatestToast().getView(), R.id.text));
		assertTrue(a.isFinishing());
		main_matn again = reader();
		click(again, R.id.setting);
		click(opened(again, setting.class), R.id.setting_save);
		assertEquals("night", sp.getString("mode", null));
	}

	@Test
	public void aboutShowsPageAboutApp() {
		About a = tap(start(), 3, About.class);
		View page = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(a.getString(R.string.about), ((TextView) page).getText().toString());
	}
}
