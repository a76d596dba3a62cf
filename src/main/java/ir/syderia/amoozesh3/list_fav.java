/*
 * Lists the favourite stories, read once in onCreate from the page 1 rows marked "1" and labelled
 * season, colon, name, with their page count. Name, Sea and Tedad are filled in one loop, so index
 * i of each is the same story, and a tap passes all three to main_matn, the count as the "page"
 * extra.
 */
package ir.syderia.amoozesh3;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * Lists the favourite stories (Fav "1"). A tap opens the story in main_matn as list_story does.
 */
public class list_fav extends ListActivity {
	private String Name[];
	private String Sea[];
	private String Tedad[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database db = new database(this);
		db.open();
		int s = db.Fav_count("content");
		Name = new String[s];
		Sea = new String[s];
		Tedad = new String[s];
		String Label[] = new String[s];
		for (int i = 0; i < s; i++) {
			Name[i] = db.Fav_display("content", i, 1);
			Sea[i] = db.Fav_display("content", i, 4);
			Tedad[i] = db.Story_page_count("content", Sea[i], Name[i]) + "";
			Label[i] = Sea[i] + ": " + Name[i];
		}
		db.close();
		setListAdapter(new list_season.CountAdapter(this, Label, Tedad, " صفحه "));
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, main_matn.class);
		i.putExtra("sea", Sea[position]);
		i.putExtra("name", Name[position]);
		i.putExtra("page", Tedad[position]);
		startActivity(i);
	}
}
