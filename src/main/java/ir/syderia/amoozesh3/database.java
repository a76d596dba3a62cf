/*
 * Keeps the stories in one SQLite table and answers the screens' queries. onCreate runs when the
 * database file is first made and loads every asset line as a row. open must come before any
 * query, since count and cell use the db field it sets. A list is read by counting a query's rows
 * and then fetching row i of the same query, so both queries must match row for row.
 */
package ir.syderia.amoozesh3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * The stories' store: table "content", one row a page (0 id, 1 Name, 2 Matn, 3 Page, 4 Sea, 5 Fav).
 * It is filled from assets/stories.txt (season, name, page, text; tab separated) when first made.
 * A story is counted and listed through its page 1 row, in the order of the file.
 */
public class database extends SQLiteOpenHelper {
	private final Context context;
	private SQLiteDatabase db;

	public database(Context context) {
		super(context, "amoozesh3.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase d) {
		// AUTOINCREMENT ids follow insertion order, which is the file's line order; every ORDER BY
		// id and MIN(id) below relies on that.
		d.execSQL("CREATE TABLE content (id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Matn TEXT,"
				+ " Page INTEGER, Sea TEXT, Fav TEXT)");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				context.getAssets().open("stories.txt"), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				// Each line needs at least four tab-separated fields and a whole number in the
				// third, or the exception ends table creation.
				String[] f = line.split("\t");
				ContentValues cv = new ContentValues();
				cv.put("Sea", f[0]);
				cv.put("Name", f[1]);
				cv.put("Page", Integer.parseInt(f[2]));
				cv.put("Matn", f[3]);
				cv.put("Fav", "0");
				d.insert("content", null, cv);
			}
		} catch (IOException e) {
			// onCreate cannot throw a checked exception, so a failed asset read is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	private int count(String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Column col of row i of the query, or "" when there is no such row. */
	private String cell(String sql, int i, int col, String... args) {
		Cursor c = db.rawQuery(sql, args);
		// moveToPosition is false when i is past the last row, as when a screen asks beyond its
		// count.
		String s = c.moveToPosition(i) ? c.getString(col) : "";
		c.close();
		return s;
	}

	public int Sea_count(String table) {
		// The table name is joined into the text because SQL parameters bind only values; the
		// screens pass "content".
		return count("SELECT Sea FROM " + table + " GROUP BY Sea");
	}

	public String Sea_display(String table, int i) {
		// MIN(id) orders seasons by their first row: if season A's rows start at id 1 and B's at
		// id 6, A is row 0.
		return cell("SELECT Sea FROM " + table + " GROUP BY Sea ORDER BY MIN(id)", i, 0);
	}

	public int Story_count(String table, String sea) {
		// Only page 1 rows match, so a story counts once whatever its length.
		return count("SELECT * FROM " + table + " WHERE Sea=? AND Page=1", sea);
	}

	public String Story_display(String table, int i, String sea, int col) {
		return cell("SELECT * FROM " + table + " WHERE Sea=? AND Page=1 ORDER BY id", i, col, sea);
	}

	public int Story_page_count(String table, String sea, String name) {
		// Every page of a story is its own row, so the match count is the story's page count.
		return count("SELECT * FROM " + table + " WHERE Sea=? AND Name=?", sea, name);
	}

	public void fav_update(String table, String sea, String name, String value) {
		ContentValues cv = new ContentValues();
		cv.put("Fav", value);
		// Flags every page row of the story; the favourite queries read only page 1.
		db.update(table, cv, "Sea=? AND Name=?", new String[] { sea, name });
	}

	public int Fav_count(String table) {
		return count("SELECT * FROM " + table + " WHERE Fav='1' AND Page=1");
	}

	public String Fav_display(String table, int i, int col) {
		return cell("SELECT * FROM " + table + " WHERE Fav='1' AND Page=1 ORDER BY id", i, col);
	}

	/** field is "Name" (one match a story) or "Matn" (one match a page). */
	private String serachSql(String field) {
		// field is joined in unbound, so only a column name may be passed; ORDER BY id keeps the
		// count and the fetch in file order.
		return "SELECT * FROM content WHERE " + field + " LIKE ?"
				+ (field.equals("Name") ? " AND Page=1" : "") + " ORDER BY id";
	}

	public int count_serach(String word, String field) {
		// The % on both sides makes a substring match anywhere in the field.
		return count(serachSql(field), "%" + word + "%");
	}

	public String serach(int i, int col, String word, String field) {
		return cell(serachSql(field), i, col, "%" + word + "%");
	}

	public String main_display(String table, String sea, String name, String page) {
		return cell("SELECT Matn FROM " + table + " WHERE Sea=? AND Name=? AND Page=?", 0, 0,
				sea, name, page);
	}

	/**
	 * Matches name and page only, across all seasons, and takes the first row; with no match the
	 * map is empty.
	 */
	public HashMap<String, String> getBookForUpdate(String titr, String page) {
		Cursor c = db.rawQuery("SELECT id, Name, Matn FROM content WHERE Name=? AND Page=?",
				new String[] { titr, page });
		HashMap<String, String> book = new HashMap<String, String>();
		if (c.moveToFirst()) {
			book.put("id", c.getString(0));
			book.put("title", c.getString(1));
			book.put("content", c.getString(2));
		}
		c.close();
		return book;
	}

	public boolean updateBook(String id, String title, String content) {
		ContentValues cv = new ContentValues();
		cv.put("Name", title);
		cv.put("Matn", content);
		return db.update("content", cv, "id=?", new String[] { id }) > 0;
	}
}
