/*
 * Searches the stories for the typed word, either in names or in text depending on the radio
 * buttons, and lists the matches. refresh asks database for the match count and fills four
 * parallel arrays for each match. It then installs a fresh ResultAdapter, which reads those arrays
 * by position. Tapping a result opens main_matn at that story with its season and page count.
 */
package ir.syderia.amoozesh3;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

public class serach extends ListActivity {
	private ImageView searc;
	private database db;
	private String Name[];
	private String Sea[];
	private String cPage[];
	private String Page[];
	private EditText word;
	private RadioButton rbname;
	private RadioButton rbmatn;
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		db = new database(this);
		word = (EditText) findViewById(R.id.search_word);
		searc = (ImageView) findViewById(R.id.sear);
		rbname = (RadioButton) findViewById(R.id.serach_rb_name);
		rbmatn = (RadioButton) findViewById(R.id.serach_rb_matn);
		status = (TextView) findViewById(R.id.serach_status);

		// The first call runs with an empty box, so the list starts empty and the status line asks
		// for a word.
		refresh(word.getText().toString(), "Name");
		searc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// If neither radio button is checked, pressing search does nothing.
				if (rbname.isChecked()) {
					refresh(word.getText().toString(), "Name");
				} else if (rbmatn.isChecked()) {
					refresh(word.getText().toString(), "Matn");

				}
			}
		});

	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent i = new Intent(this, main_matn.class);
		i.putExtra("sea", Sea[position]);
		i.putExtra("name", Name[position]);
		// cPage holds the story's page count, which main_matn reads as its last page.
		i.putExtra("page", cPage[position]);
		startActivity(i);
		overridePendingTransition(R.anim.in, R.anim.out);

	}

	private void refresh(String word, String field) {
		db.open();
		int s = db.count_serach(word, field);
		// The emptiness test reads the EditText, not the word parameter. Both callers pass its
		// text, so the two agree. An empty box forces s to 0 even though count_serach has already
		// run.
		if (this.word.getText().toString().equals("")) {
			s = 0;
			status.setText("لطفا کلمه مورد جستجو را وارد نمایید");
		} else {
			status.setText("تعداد " + s + " نتیجه یافت شد");

		}
		Name = new String[s];
		Sea = new String[s];
		cPage = new String[s];
		Page = new String[s];
		for (int i = 0; i < s; i++) {
			Name[i] = db.serach(i, 1, word, field);
			Sea[i] = db.serach(i, 4, word, field);
			cPage[i] = db.Story_page_count("content", Sea[i], Name[i]) + "";
			// Name matches get no suffix. Text matches append ": page" and the third field from
			// serach; if that is "4", the row reads "season: name: page4".
			if (field.equals("Name"))
				Page[i] = "";
			else
				Page[i] = ": page" + db.serach(i, 3, word, field);
		}
		// A new adapter is built on each search because every adapter is bound to the Name array
		// that existed when it was constructed.
		setListAdapter(new ResultAdapter());
		db.close();
	}

	class ResultAdapter extends ArrayAdapter<String> {
		public ResultAdapter() {

			super(serach.this, R.layout.row_sea, Name);

		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.row_sea, parent, false);
			TextView name = (TextView) row.findViewById(R.id.row_season_name);
			TextView tedad = (TextView) row.findViewById(R.id.row_season_tedad);

			// Season, name and the optional page suffix share one text view; the count view is
			// left blank.
			name.setText(Sea[position] + ": " + Name[position]
					+ Page[position]);
			name.setTypeface(Main.font);
			tedad.setText("");

			return row;

		}
	}
}
