/*
 * Checks the branches and edge cases behind the flows in JobsTest, reusing its helpers so each
 * case still starts at Main. Several cases write the "setting" preferences before building a
 * screen, because Main reads them in onCreate and the reader takes its font, size and colour mode
 * from Main's fields.
 */
package ir.syderia.amoozesh3;

import static ir.syderia.amoozesh3.JobsTest.click;
import static ir.syderia.amoozesh3.JobsTest.opened;
import static ir.syderia.amoozesh3.JobsTest.reader;
import static ir.syderia.amoozesh3.JobsTest.start;
import static ir.syderia.amoozesh3.JobsTest.tap;
import static ir.syderia.amoozesh3.JobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * The app-wide "setting" file that Main reads and the settings screen writes.
	 */
	private static android.content.SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);
	}

	@Test
	public void firstAndLastPageStayWithToast() {
		main_matn a = reader();
		click(a, R.id.main_matn_i_pre);
		assertEquals("اولین صفحه", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 3; i++)
			click(a, R.id.main_matn_i_next);
		assertEquals("آخرین صفحه", ShadowToast.getTextOfLatestToast());
		assertEquals(" صفحه 3 از 3", text(a, R.id.main_matn_page));
	}

	@Test
	public void savedSettingsLoadIntoMainAndSystemFontIsNone() {
		settings().edit().putString("font", "system").putInt("size", 30).putInt("space", 5)
				.putString("mode", "night").commit();
		start();
		assertNull(Main.font);
		assertEquals(30, Main.size);
		assertEquals(5, Main.space);
		assertEquals("night", Main.mode);
	}

	@Test
	public void everyColourModeColoursPageText() {
		String modes[] = { "day", "bluew", "redw", "arghw", "greenw", "night", "blueb", "arghb",
				"greenb", "yellowb" };
		int colours[] = { Color.BLACK, Color.BLUE, Color.RED, 0xFFCC00FF, 0xFF009900, Color.WHITE,
				0xFF3399FF, 0xFFCC00FF, Color.GREEN, 0xFFFFFF00 };
		for (int i = 0; i < modes.length; i++) {
			settings().edit().putString("mode", modes[i]).commit();
			TextView matn = (TextView) reader().findViewById(R.id.main_matn_matn);
			assertEquals(modes[i], colours[i], matn.getCurrentTextColor());
		}
	}

	@Test
	public void exitExtraAndExitRowFinishMain() {
		Intent exit = new Intent(RuntimeEnvironment.getApplication(), Main.class)
				.putExtra("EXIT", true);
		assertTrue(Robolectric.buildActivity(Main.class, exit).setup().get().isFinishing());
		Main a = start();
		ListView menu = a.getListView();
		menu.performItemClick(menu.getChildAt(4), 4, 4);
		assertTrue(a.isFinishing());
	}

	@Test
	public void searchCountsStoriesByNameAndPagesByContent() {
		serach a = tap(start(), 2, serach.class);
		((TextView) a.findViewById(R.id.search_word)).setText("Pepper");
		click(a, R.id.sear);
		assertEquals("تعداد 1 نتیجه یافت شد", text(a, R.id.serach_status));
		((RadioButton) a.findViewById(R.id.serach_rb_matn)).setChecked(true);
		click(a, R.id.sear);
		assertEquals("تعداد 2 نتیجه یافت شد", text(a, R.id.serach_status));
		assertEquals("فصل ۱: A Cat Named Pepper: page2",
				text(a.getListView().getChildAt(1), R.id.row_season_name));
	}

	@Test
	public void emptyContentIsNotSaved() {
		main_matn m = reader();
		click(m, R.id.editt);
		update a = opened(m, update.class);
		((TextView) a.findViewById(R.id.etNewContent)).setText("");
		a.onBtnUpdateCick(null);
		assertEquals("متن را وارد کنید!", ShadowToast.getTextOfLatestToast());
		database db = new database(a);
		db.open();
		assertTrue(db.main_display("content", "فصل ۱", "The Red Kite", "1").startsWith("Sam"));
		db.close();
	}

	@Test
	public void settingsCancelDiscardsChoices() {
		main_matn m = reader();
		click(m, R.id.setting);
		setting a = opened(m, setting.class);
		((SeekBar) a.findViewById(R.id.setting_sb_size)).setProgress(40);
		click(a, R.id.setting_cancel);
		assertTrue(a.isFinishing());
		assertFalse(settings().contains("size"));
		assertEquals(21, Main.size);
	}
}
