package ir.syderia.amoozesh3;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The start: loads the saved settings into the fields that the reading screens use, and offers
 * the drawer's five entries (seasons, favourites, search, about, exit). Started with the "EXIT"
 * extra, it finishes and so closes the app.
 */
public class Main extends ListActivity {
	public static Typeface font;
	public static int size;
	public static int space;
	public static String mode;

	private final int icons[] = { R.drawable.te_1, R.drawable.te_2, R.drawable.te_3,
			R.drawable.te_4, R.drawable.te_5 };
	private final Class<?> screens[] = { list_season.class, list_fav.class, serach.class,
			About.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
			return;
		}
		// The defaults are the ones that setting shows when nothing is saved.
		SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
		String fontName = sp.getString("font", "koodak");
		font = fontName.equals("system") ? null
				: Typeface.createFromAsset(getAssets(), "font/" + fontName + ".ttf");
		size = sp.getInt("size", 21);
		space = sp.getInt("space", 2);
		mode = sp.getString("mode", "day");
		setListAdapter(new MenuAdapter());
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (position < screens.length)
			startActivity(new Intent(this, screens[position]));
		else
			finish();
	}

	class MenuAdapter extends ArrayAdapter<String> {
		public MenuAdapter() {
			super(Main.this, R.layout.drawer_list_item, getResources().getStringArray(
					R.array.menu));
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);
			((ImageView) row.findViewById(R.id.imageViewIcon)).setImageResource(icons[position]);
			TextView name = (TextView) row.findViewById(R.id.textViewName);
			name.setText(getItem(position));
			name.setTypeface(font);
			return row;
		}
	}
}
