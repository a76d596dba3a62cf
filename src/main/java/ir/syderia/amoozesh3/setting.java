/*
 * Lets the user pick a reading font, text size, line spacing and colour mode, previewing each
 * choice live on the sample TextView `test` before anything is stored. onCreate finds the views,
 * reads the "setting" SharedPreferences to preset the spinners and seek bars, and installs the
 * listeners. The two inner listener classes and the seek-bar callbacks only change the preview and
 * the fields sfont, font and mode. The save button writes those fields and the seek-bar progress
 * under the keys font, size, space and mode, copies them into Main's static fields, shows a custom
 * toast and closes; cancel closes without writing.
 */
package ir.syderia.amoozesh3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("NewApi") public class setting extends Activity {
TextView text;
Toast toast;
private TextView s1,s2,s3,s4;

private View layout;
/**
 * Colour-mode key last set by ModeSelectedListener, for example "night" for position 5; save
 * stores whatever it holds.
 */
private String mode;
private TextView test;

/**
 * Font name used to build the asset path "font/<name>.ttf"; set from preferences here and from the
 * font spinner later.
 */
private String sfont;
private Spinner spinner2;
private SharedPreferences sp;
private SeekBar sbsize;
private SeekBar sbspace;
private Typeface font;
private ImageView save;
private ImageView cancel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		test=(TextView) findViewById(R.id.setting_testtext);
		
		s1=(TextView) findViewById(R.id.setting1);
		s2=(TextView) findViewById(R.id.setting2);
		s3=(TextView) findViewById(R.id.setting3);
		s4=(TextView) findViewById(R.id.setting4);

		
		Spinner  sp_font = (Spinner) findViewById(R.id.sett_font);

		spinner2 = (Spinner) findViewById(R.id.spinner2);	
		
		 LayoutInflater inflater = getLayoutInflater();
		 // The custom toast layout is inflated once; save puts its message into `text` and hands
		 // `layout` to the Toast, which is built directly so that it can carry this view.
		 layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout_id));
		 text = (TextView) layout.findViewById(R.id.text);
			toast = new Toast(getApplicationContext());
		
		sbsize=(SeekBar) findViewById(R.id.setting_sb_size);
		sbspace=(SeekBar) findViewById(R.id.setting_sb_space);
		save=(ImageView) findViewById(R.id.setting_save);
		cancel=(ImageView) findViewById(R.id.setting_cancel);
	
		// Registered before setSelection below, so the selection the spinner reports also loads
		// the preview font.
		sp_font.setOnItemSelectedListener(new FontSelectedListener());
		
		// The save handler writes to this same file under the same keys.
		sp=getSharedPreferences("setting", MODE_PRIVATE);
		spinner2.setOnItemSelectedListener(new ModeSelectedListener());
		String fontName,fontDefault="koodak";
		fontName=sp.getString("font", fontDefault);
		sfont=fontName;
		// With nothing saved, fontName is "koodak", so first run loads font/koodak.ttf.
		font = Typeface.createFromAsset(getAssets(),"font/" + sfont + ".ttf");
		// Maps the saved name to its spinner position; a name outside these four leaves the
		// spinner where it was.
		if(fontName.equals("koodak"))
			sp_font.setSelection(0);
		else if(fontName.equals("sina"))
			sp_font.setSelection(1);		
		else if(fontName.equals("nazanin"))
			sp_font.setSelection(2);	
		else if(fontName.equals("Byekan"))
			sp_font.setSelection(3);
		// Spinner positions follow the modes of ModeSelectedListener, so the saved mode is shown
		// and save keeps it unless another colour is chosen.
		spinner2.setSelection(java.util.Arrays.asList("day", "bluew", "redw", "arghw", "greenw",
				"night", "blueb", "arghb", "greenb", "yellowb").indexOf(sp.getString("mode", "day")));
		int size,space;
		// Defaults are size 21 and spacing 2; setTextSize reads the number as sp, so 21 gives 21sp
		// text, and the seek bar shows the same value.
		size=sp.getInt("size", 21);
		test.setTextSize(size);
		sbsize.setProgress(size);
		space=sp.getInt("space", 2);
		// setLineSpacing adds `space` pixels to each line with multiplier 1, so only the seek bar
		// value changes spacing; the default 2 adds 2 px.
		test.setLineSpacing(space, 1);
		sbspace.setProgress(space);
		
		// The four headings always use koodak, whatever font is chosen for the preview.
		s1.setTypeface(Typeface.createFromAsset(getAssets(),"font/koodak.ttf"));
		s2.setTypeface(Typeface.createFromAsset(getAssets(),"font/koodak.ttf"));
		s3.setTypeface(Typeface.createFromAsset(getAssets(),"font/koodak.ttf"));
		s4.setTypeface(Typeface.createFromAsset(getAssets(),"font/koodak.ttf"));
		
		
		sbsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										boolean fromUser) {

				// Preview only; the value reaches preferences when save reads
				// sbsize.getProgress().
				test.setTextSize(progress);
			}
		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
		
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		
		
		sbspace.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										boolean fromUser) {

				// Same rule as the size bar: extra pixels per line, multiplier fixed at 1, stored
				// only on save.
				test.setLineSpacing(progress, 1);
			}
		
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
		
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});		
		
		
		save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				sp=getSharedPreferences("setting", MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				
				edit.putString("font",sfont );
				// "system" clears Main.font to null; any other name loads its asset file.
				if(sfont.equals("system"))
					Main.font=null;
				else
				Main.font = Typeface.createFromAsset(getAssets(),"font/" + sfont + ".ttf");
				
				edit.putInt("size", sbsize.getProgress());
				// Copying into Main's static fields lets the rest of the app use the new values
				// without rereading preferences.
				Main.size=sbsize.getProgress();
			
				edit.putInt("space", sbspace.getProgress());
				Main.space=sbspace.getProgress();
				
				// mode is assigned only in ModeSelectedListener.
				edit.putString("mode", mode);
				Main.mode=mode;
				
				
				// commit writes synchronously, so the values are stored before the toast shows and
				// the activity finishes.
				edit.commit();
				text.setText("تنظیمات با موفقیت ثبت شد");
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();
				finish();
				
		
				
				
				// Called after finish so the closing uses the in/out animations.
				overridePendingTransition(R.anim.in,R.anim.out);
			}
			});
		
		
		cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Discards the choices: preview changes lived only on the views and fields.
				finish();
				overridePendingTransition(R.anim.in,R.anim.out);
			}
			});

	}
	
	
	
	/**
	 * Uses the selected item's text as the asset name, so an item "sina" loads font/sina.ttf;
	 * sfont then holds the name that save persists.
	 */
	public class FontSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			sfont=parent.getItemAtPosition(pos).toString();//choice font
							
			font = Typeface.createFromAsset(getAssets(),"font/" + sfont + ".ttf");//load selected font					
			test.setTypeface(font);//set to text

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
}//end of class font
	
	/**
	 * Positions 0 to 4 pair the bgg background with a text colour, positions 5 to 9 pair
	 * matn_back_dark with one; each case also sets the mode key, and this order must match the key
	 * list in onCreate.
	 */
	public class ModeSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			spinner2.setOnItemSelectedListener(new ModeSelectedListener());
			// A position without a case leaves both the preview and mode unchanged.
			switch (pos) {
			case 0:
				// Position 0, for example, gives black text on bgg and the key "day".
				Drawable dr1 = getResources().getDrawable(R.drawable.bgg);
				test.setBackgroundDrawable(dr1);
				test.setTextColor(Color.BLACK);
				mode="day";
				break;
				
			case 1:
				Drawable dr2 = getResources().getDrawable(R.drawable.bgg);
				test.setBackgroundDrawable(dr2);
				test.setTextColor(Color.BLUE);
				mode="bluew";
				break;
				
			case 2:
				Drawable dr3 = getResources().getDrawable(R.drawable.bgg);
				test.setBackgroundDrawable(dr3);
				test.setTextColor(Color.RED);
				mode="redw";
				break;
	
			case 3:
				Drawable dr4 = getResources().getDrawable(R.drawable.bgg);
				test.setBackgroundDrawable(dr4);
				test.setTextColor(Color.parseColor("#CC00FF"));
				mode="arghw";
				break;
				
			case 4:
				Drawable dr5 = getResources().getDrawable(R.drawable.bgg);
				test.setBackgroundDrawable(dr5);
				test.setTextColor(Color.parseColor("#009900"));
				mode="greenw";
				break;
				
			case 5:
				Drawable dr6 = getResources().getDrawable(R.drawable.matn_back_dark);
				test.setBackgroundDrawable(dr6);
				test.setTextColor(Color.WHITE);
				mode="night";
				break;
					
			case 6:
				Drawable dr7 = getResources().getDrawable(R.drawable.matn_back_dark);
				test.setBackgroundDrawable(dr7);
				test.setTextColor(Color.parseColor("#3399FF"));
				mode="blueb";
				break;
				
			case 7:
				Drawable dr8 = getResources().getDrawable(R.drawable.matn_back_dark);
				test.setBackgroundDrawable(dr8);
				test.setTextColor(Color.parseColor("#CC00FF"));
				mode="arghb";
				break;
				
			case 8:
				Drawable dr9 = getResources().getDrawable(R.drawable.matn_back_dark);	
				test.setBackgroundDrawable(dr9);
				test.setTextColor(Color.GREEN);
				mode="greenb";
				break;
				
			case 9:
				Drawable dr10 = getResources().getDrawable(R.drawable.matn_back_dark);	
				test.setBackgroundDrawable(dr10);
				test.setTextColor(Color.parseColor("#FFFF00"));
				mode="yellowb";
				break;
						
		}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
}//end of class mode

}
