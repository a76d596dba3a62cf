/*
 * Shows one story page by page, reading each page's text from database, and adds text-to-speech,
 * sharing, editing, settings, a navigation drawer and colour themes. onCreate wires every button,
 * reads the season, story name and page count from the intent extras, applies the theme from
 * Main's static settings and loads page 1. The next and previous buttons move currentPage between
 * 1 and pageCount and call load, the only place the title, text and footer are written. On pause
 * and on back, the story identity and page count are saved to the "user" preferences. The speech
 * engine created in onCreate is stopped on pause and shut down in onDestroy.
 */
package ir.syderia.amoozesh3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

/**
 * Shows one page of a story at a time. pageCount is the number of pages (the last page) and
 * currentPage is the page shown, counted from 1.
 */
public class main_matn extends Activity implements OnInitListener {

	private int pageCount;
	private int currentPage = 1;
	private database db;
	private String name;
	private String sea;
	private ImageView next;
	private ImageView pre;
	private ImageView setting;
	private ImageView share;
	private ImageView edit;
	private ImageView pause;
	private TextView titr;
	private TextView matn;
	private TextView page;

	public static Typeface font;
	public static int size;
	public static String mode;
	public static int space;
	DrawerLayout drawerLayout;
	public static final boolean fullScreen = true;

	private SharedPreferences sp;
	private ImageView btnSpeak;
	private ImageView uk;

	// Variables for changing speech rate and pitch
	double pitch = 0.0;
	/**
	 * Set from the seek bar as (progress + 1) / 10 and handed to the engine before each speak
	 * call; until the bar is moved it stays 0.0.
	 */
	double speechRate = 0.0;

	/**
	 * Five entries, so the drawer shows five rows, but DrawerAdapter takes each row's text and
	 * icon from resources rather than from these strings.
	 */
	public String number_of_keys, my_items[] = { "te_1", "te_2", "te_3",
			"te_4", "te_5" };

	RelativeLayout leftRL;
	RelativeLayout rightRL;

	private TextToSpeech tts;
	SeekBar sBSpeechRate;
	private ListView mDrawerList;
	private List<String> items;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_matn);
		db = new database(this);
		leftRL = (RelativeLayout) findViewById(R.id.whatYouWantInLeftDrawer);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.leftRL);
		mDrawerList.setAdapter(new DrawerAdapter(this,
				android.R.layout.simple_list_item_1, R.id.textViewName,
				my_items));
		// Drawer rows map by position: 0 opens list_season, 1 list_fav, 2 serach, 3 About, and 4
		// returns to Main with FLAG_ACTIVITY_CLEAR_TOP and EXIT set to true, which removes the
		// activities above Main if Main is already in the task.
		mDrawerList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (position == 0) {
					Intent intent = new Intent(main_matn.this,
							list_season.class);
					startActivity(intent);
				} else if (position == 1) {
					Intent intent = new Intent(main_matn.this,
							list_fav.class);
					startActivity(intent);
				} else if (position == 2) {
					Intent intent = new Intent(main_matn.this,
							serach.class);
					startActivity(intent);
				} else if (position == 3) {
					Intent intent = new Intent(main_matn.this,
							About.class);
					startActivity(intent);
				} else if (position == 4) {
					Intent intent = new Intent(getApplicationContext(),
							Main.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EXIT", true);
					startActivity(intent);
				}

			}
		});

		// Nothing waits for this initialisation; each speak press sets the language and rate
		// itself just before speaking.
		tts = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
					}
				});
		sBSpeechRate = (SeekBar) findViewById(R.id.sBSpeechRate);
		sBSpeechRate
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Worked example: progress 0 gives 0.1 and progress 9 gives 1.0, so each
						// step of the bar adds 0.1 to the rate.
						main_matn.this.speechRate = ((double) progress + 1) / 10;
					}
				});

		btnSpeak = (ImageView) findViewById(R.id.btnspeak);
		uk = (ImageView) findViewById(R.id.ukay);

		// This starting rate lasts only until the first press, because both speak buttons set the
		// rate from speechRate.
		tts.setSpeechRate(0.8f);
		btnSpeak.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
					// Asterisks and underscores become spaces before speaking. QUEUE_FLUSH drops
					// anything still being spoken, so a second press restarts from the top of the
					// page.
					String toSpeak = matn.getText().toString()
							.replace("*", " ").replace("_", " ");

					tts.setLanguage(Locale.US);

					tts.setSpeechRate((float) speechRate);
					tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);

			}
		});

		uk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String toSpeak = matn.getText().toString().replace("*", " ")
						.replace("_", " ");
					// Same as the US button apart from the UK locale.
					tts.setLanguage(Locale.UK);
					tts.setSpeechRate((float) speechRate);
					tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
				
			}
		});
		setting = (ImageView) findViewById(R.id.setting);
		setting.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(main_matn.this,
						setting.class);
				startActivity(intent);
				// This page is finished after starting settings, so leaving settings does not come
				// back to it.
				finish();
			}
		});
		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent sharing = new Intent(Intent.ACTION_SEND);
				sharing.setType("text/plain");
				// The subject is the shown title with a fixed suffix, and the body is the whole
				// page text.
				sharing.putExtra(Intent.EXTRA_SUBJECT, titr.getText()
						.toString() + ": myapp");
				sharing.putExtra(Intent.EXTRA_TEXT, matn.getText().toString());
				startActivity(Intent.createChooser(sharing, "اشتراک گذاری با"));
			}
		});
		edit = (ImageView) findViewById(R.id.editt);
		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent update = new Intent(main_matn.this, update.class);
				update.putExtra("titr", name);
				// The update page gets the story name as "titr" and the page on screen as a
				// string.
				update.putExtra("page", String.valueOf(currentPage));
				startActivity(update);

			}
		});
		pause = (ImageView) findViewById(R.id.pause);
		pause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tts.stop();

			}
		});

		// fullScreen is a constant true, so the window is always made full screen.
		if (fullScreen) {
			getWindow()
					.setFlags(LayoutParams.FLAG_FULLSCREEN,
							LayoutParams.FLAG_FULLSCREEN);
		}
		Bundle ex = getIntent().getExtras();
		sea = ex.getString("sea");
		next = (ImageView) findViewById(R.id.main_matn_i_next);
		pre = (ImageView) findViewById(R.id.main_matn_i_pre);
		titr = (TextView) findViewById(R.id.main_matn_titr);
		matn = (TextView) findViewById(R.id.main_matn_matn);
		page = (TextView) findViewById(R.id.main_matn_page);
		sea = ex.getString("sea");
		name = ex.getString("name");
		// The "page" extra is the story's page count. A missing or non-numeric value makes
		// parseInt throw NumberFormatException, and onCreate fails.
		pageCount = Integer.parseInt(ex.getString("page"));
		matn.setTypeface(Main.font);
		matn.setTextSize(Main.size);
		matn.setLineSpacing(Main.space, 1);
		page.setTypeface(Main.font);
		// Only "day" and "night" change the whole layout background and the footer colour; the
		// other modes recolour just the text view and give it its own background. A mode that
		// matches none of the branches leaves the layout's default look.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.main_matn_layout);

		// Apply the colour theme chosen in the settings
		if (Main.mode.equals("day")) {
			Drawable d = getResources().getDrawable(R.drawable.bgg);
			rl.setBackgroundDrawable(d);
			matn.setTextColor(Color.BLACK);
			page.setTextColor(Color.BLUE);
		} else if (Main.mode.equals("bluew")) {
			Drawable d = getResources().getDrawable(R.drawable.bgg);
			matn.setBackgroundDrawable(d);
			matn.setTextColor(Color.BLUE);

		} else if (Main.mode.equals("redw")) {
			Drawable d = getResources().getDrawable(R.drawable.bgg);
			matn.setBackgroundDrawable(d);
			matn.setTextColor(Color.RED);

		} else if (Main.mode.equals("arghw")) {

			Drawable d = getResources().getDrawable(R.drawable.bgg);
			matn.setBackgroundDrawable(d);
			matn.setTextColor(Color.parseColor("#CC00FF"));

		} else if (Main.mode.equals("greenw")) {
			Drawable d = getResources().getDrawable(R.drawable.bgg);
			matn.setBackgroundDrawable(d);
			matn.setTextColor(Color.parseColor("#009900"));

		} else if (Main.mode.equals("night")) {
			Drawable d = getResources().getDrawable(R.drawable.matn_back_dark);
			rl.setBackgroundDrawable(d);
			matn.setTextColor(Color.WHITE);
			titr.setTextColor(Color.WHITE);
			page.setTextColor(Color.WHITE);
		} else if (Main.mode.equals("blueb")) {
			Drawable d = getResources().getDrawable(R.drawable.matn_back_dark);
			matn.setBackgroundDrawable(d);
			matn.setTextColor(Color.parseColor("#3399FF"));

		} else if (Main.mode.equals("arghb")) {
			Drawable d = getResources().getDrawable(R.drawable.matn_back_dark);
			matn.setBackgroundDrawable(d);
			matn.setTextColor(Color.parseColor("#CC00FF"));

		} else if (Main.mode.equals("greenb")) {
			Drawable d = getResources().getDrawable(R.drawable.matn_back_dark);
			matn.setBackgroundDrawable(d);
			matn.setTextColor(Color.GREEN);

		} else if (Main.mode.equals("yellowb")) {
			Drawable d = getResources().getDrawable(R.drawable.matn_back_dark);
			matn.setBackgroundDrawable(d);
			matn.setTextColor(Color.parseColor("#FFFF00"));
		}
		// Page 1 is shown first, because currentPage starts at 1 and nothing here restores it from
		// the saved preferences.
		load(sea, name, currentPage);
		next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// At pageCount the page stays and a toast is shown, so currentPage never goes past
				// pageCount; the previous button does the same at 1.
				if (pageCount == currentPage) {
					Toast.makeText(getApplicationContext(), "آخرین صفحه",
							Toast.LENGTH_SHORT).show();
				} else {
					currentPage++;
					load(sea, name, currentPage);
				}
			}
		});
		pre.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (currentPage == 1) {
					Toast.makeText(getApplicationContext(), "اولین صفحه",
							Toast.LENGTH_SHORT).show();
				} else {
					currentPage--;
					load(sea, name, currentPage);
				}
			}

		});

	}

	/**
	 * Public View handler that opens the drawer holding leftRL.
	 */
	public void onLeft(View v) {
		drawerLayout.openDrawer(leftRL);
	}

	@Override
	public void onInit(int status) {
		// Enables both speak buttons only when initialisation succeeded and the US locale has its
		// data and is supported.
		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.US);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
			} else {
				btnSpeak.setEnabled(true);
				uk.setEnabled(true);
			}
		}
	}

	/**
	 * Loads page pageNumber of the story into the text view. The title comes from the field name,
	 * and the footer always shows currentPage, so callers pass currentPage as pageNumber.
	 */
	private void load(String sea, String Name, int pageNumber) {
		db.open();
		titr.setText(name);
		// The page number goes to the query as text, for example page 3 as "3". The footer then
		// reads " صفحه 3 از N", built from currentPage and pageCount.
		matn.setText(db.main_display("content", sea, Name, pageNumber + ""));
		page.setText(" صفحه " + currentPage + " از " + pageCount);
		db.close();
	}

	@Override
	public void onBackPressed() {

		// Saves name, sea and pageCount (not the current page) under "user". commit writes
		// synchronously before finishing.
		sp = getApplicationContext().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("name", name);
		ed.putString("sea", sea);
		ed.putInt("page", pageCount);
		ed.commit();
		finish();
	}

	@Override
	protected void onPause() {
		sp = getApplicationContext().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Same keys and values as onBackPressed; because finish leads to onPause, a back press
		// writes them twice.
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("name", name);
		ed.putString("sea", sea);
		ed.putInt("page", pageCount);
		ed.commit();
		// Stops any speech whenever the page leaves the foreground. The engine is released in
		// onDestroy, so the speak buttons still work when the page comes back.
		if (tts != null) {
			tts.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the engine created in onCreate; no speak call can work after this.
		tts.shutdown();
		super.onDestroy();
	}

	private class DrawerAdapter extends ArrayAdapter<String> {
		public DrawerAdapter(Context context, int resource,
				int textViewResourceId, String[] strings) {
			super(context, resource, textViewResourceId, strings);

		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated each time, and convertView is ignored.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.drawer_list_item, parent, false);
			// Row text and icon are looked up by name: string_te_N and te_N
			String stringName = "string_te_" + (position + 1);
			// getIdentifier returns 0 when no resource has that name, and getString(0) then
			// throws, so string_te_1 to string_te_5 and drawables te_1 to te_5 must exist for the
			// five items. Position 2, for example, uses string_te_3 and te_3.
			int string_res_ID = getResources().getIdentifier(stringName, "string", getPackageName());
			String my_string = getResources().getString(string_res_ID);

			TextView name = (TextView) row.findViewById(R.id.textViewName);

			String imageName = "te_" + String.valueOf(position + 1);
			int image_res_ID = getResources().getIdentifier(imageName,
					"drawable", getPackageName());
			ImageView iv = (ImageView) row.findViewById(R.id.imageViewIcon);
			iv.setImageResource(image_res_ID);
			name.setText(my_string);


			return row;
		}
	}
}
