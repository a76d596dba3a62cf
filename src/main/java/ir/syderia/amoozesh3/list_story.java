/*
 * Lists the stories of one season, named by the "sea" extra, with each story's page count and a
 * favourite star. refresh reads everything from database into three parallel arrays, Name, Tedad
 * and Fav, indexed by list position. StoryAdapter and the click handlers read those arrays by the
 * same position. Tapping a row opens main_matn with the season, story name and page count. Tapping
 * the star flips the story's favourite flag both in the database and in Fav, so the icon stays
 * right without a reload.
 */
package ir.syderia.amoozesh3;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;

public class list_story extends ListActivity {
	/**
	 * Favourite flag per story as read from the database; "1" shows the filled star, and any other
	 * value shows the plain one.
	 */
	private String Fav[];
	private database db;
	private String sea;
	private String Name[];
	/**
	 * Page count per story, kept as text because it is passed on as the "page" extra, which
	 * main_matn parses with Integer.parseInt into its last page number.
	 */
	private String Tedad[];

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_story);
		db = new database(this);
		Bundle ex = getIntent().getExtras();
		sea = ex.getString("sea");
		// Must run before the adapter is built, because StoryAdapter hands the Name array to its
		// superclass and the list size comes from it.
		refresh();

		setListAdapter(new StoryAdapter());
		

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adContainer);
        TapsellBannerView tapsellBannerView =
                new TapsellBannerView(this, TapsellBannerType.BANNER_320x50, "YOUR_TAPSELL_ZONE_ID");
        adContainer.addView(tapsellBannerView);
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {

		Intent i = new Intent(this, main_matn.class);
		i.putExtra("sea", sea);
		i.putExtra("name", Name[position]);
		i.putExtra("page", Tedad[position]);

		startActivity(i);

	}

	/**
	 * Opens the database, asks for the number of stories in the season and fills the three arrays
	 * row by row. Story_display with argument 1 gives the name and with 5 the favourite flag. A
	 * count of 0 leaves empty arrays and so an empty list.
	 */
	private void refresh() {
		db.open();
		int s = db.Story_count("content", sea);
		Name = new String[s];
		Tedad = new String[s];
		Fav = new String[s];
		for (int i = 0; i < s; i++) {
			Name[i] = db.Story_display("content", i, sea, 1);
			Tedad[i] = db.Story_page_count("content", sea, Name[i])
					+ "";
			Fav[i] = db.Story_display("content", i, sea, 5);
		}
		db.close();

	}

	class StoryAdapter extends ArrayAdapter<String> {
		public StoryAdapter() {

			super(list_story.this, R.layout.row_sea, Name);

		}

		@SuppressLint("ViewHolder")
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on every call and convertView is not reused; position indexes
			// straight into the parallel arrays.
			final View row = inflater.inflate(R.layout.row_story, parent, false);
			TextView name = (TextView) row.findViewById(R.id.row_story_name);
			TextView tedad = (TextView) row.findViewById(R.id.row_story_tedad);
			name.setTextColor(Color.WHITE);
			tedad.setTextColor(Color.WHITE);
          final  ImageView fav = (ImageView) row.findViewById(R.id.row_story_fav);
          if(Fav[position].equals("1"))fav.setImageResource(R.drawable.favon);
          else fav.setImageResource(R.drawable.star);
			// Toggle the favourite flag in the database and in the icon
			fav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					db.open();
					// Fav[position] is changed after the database write, so a later redraw of this
					// row or a second tap reads the new state.
					if (Fav[position].equals("1")) {
						db.fav_update("content", sea, Name[position], "0");
						fav.setImageResource(R.drawable.star);
						Fav[position] = "0";

					} else {
						db.fav_update("content", sea, Name[position], "1");
						fav.setImageResource(R.drawable.favon);
						Fav[position] = "1";

					}
					db.close();
				}
			});

			name.setText(Name[position]);
			tedad.setText(Tedad[position] + " صفحه ");

			name.setTypeface(Main.font);

			return row;

		}
	}
}
