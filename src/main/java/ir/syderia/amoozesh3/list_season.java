/*
 * Lists the seasons in the order of their first row in the database, each with its story count,
 * read once in onCreate before the database is closed. Sea and Tedad are parallel: index i of each
 * is the same season, so a tap can send Sea[position] on.
 */
package ir.syderia.amoozesh3;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists the seasons with how many stories each has. A tap opens list_story with the "sea" extra.
 */
public class list_season extends ListActivity {
	private String Sea[];
	private String Tedad[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database db = new database(this);
		db.open();
		int s = db.Sea_count("content");
		Sea = new String[s];
		Tedad = new String[s];
		for (int i = 0; i < s; i++) {
			Sea[i] = db.Sea_display("content", i);
			// The count becomes a string so CountAdapter can append the unit to it.
			Tedad[i] = db.Story_count("content", Sea[i]) + "";
		}
		db.close();
		setListAdapter(new CountAdapter(this, Sea, Tedad, " داستان "));
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, list_story.class);
		i.putExtra("sea", Sea[position]);
		startActivity(i);
	}

	/** Shows each name in a row_sea row with its count and unit; list_fav uses it too. */
	static class CountAdapter extends ArrayAdapter<String> {
		private final String Tedad[];
		private final String unit;

		public CountAdapter(Context context, String names[], String Tedad[], String unit) {
			super(context, R.layout.row_sea, names);
			this.Tedad = Tedad;
			this.unit = unit;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Tedad needs an entry for every name, as each row reads Tedad[position] beside the
			// name in Main's font.
			View row = LayoutInflater.from(getContext()).inflate(R.layout.row_sea, parent, false);
			TextView name = (TextView) row.findViewById(R.id.row_season_name);
			name.setText(getItem(position));
			name.setTypeface(Main.font);
			((TextView) row.findViewById(R.id.row_season_tedad)).setText(Tedad[position] + unit);
			return row;
		}
	}
}
