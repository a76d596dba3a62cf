/*
 * Shows one book record so that its content can be edited and its title spoken. onCreate looks the
 * record up by the "titr" and "page" intent extras through database.getBookForUpdate between open
 * and close, fills the views, and creates a TextToSpeech engine that the US and UK buttons use.
 * onBtnUpdateCick writes the content back under the record's id; onPause stops speech and
 * onDestroy shuts the engine down.
 */
package ir.syderia.amoozesh3;

import android.app.Activity;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Locale;

public class update extends Activity {
	private database db;
	private EditText etTitle;
	private EditText etContent;
	private HashMap<String, String> book;
	private ImageView btnn ,us,uk;
	private TextView titlee;
	private TextToSpeech tts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		
		db = new database(this);
		titlee=(TextView) findViewById(R.id.titlee);
		
		
		// The init callback ignores its status; each button sets its own language before speaking.
		tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
			   @Override
			   public void onInit(int status) {
			   }
			});
		uk=(ImageView) findViewById(R.id.uk);
		us=(ImageView) findViewById(R.id.us);
		
		us.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String toSpeak = etTitle.getText().toString();
				// Setting the locale on every press lets the two buttons alternate accents;
				// QUEUE_FLUSH drops any speech still playing.
				tts.setLanguage(Locale.US);
			      tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
				
			}
		});
		uk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String toSpeak = etTitle.getText().toString();
				tts.setLanguage(Locale.UK);
				  tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
				
			}
		});
		
		etTitle = (EditText)findViewById(R.id.etNewTitle);
		etContent = (EditText)findViewById(R.id.etNewContent);
		
		// Expects the starting intent to carry "titr" and "page" string extras.
		Bundle data = getIntent().getExtras();
		
		db.open();
		
		String titr=data.getString("titr");
		String page=data.getString("page");
		// The returned map supplies the keys id, title and content used here and on save.
		book = db.getBookForUpdate(titr,page);
		
		db.close();
		
		// The title goes into the read-only titlee view, and save reads it back from there, so
		// only the content can be edited. etTitle holds it too, for the US and UK buttons to speak.
		titlee.setText(book.get("title"));
		etTitle.setText(book.get("title"));
		etContent.setText(book.get("content"));
	}
	
	@Override
	public void onPause(){
		if(tts != null){
		  tts.stop();    
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the speech engine that onCreate made.
		tts.shutdown();
		super.onDestroy();
	}
	
	/**
	 * Saves only when title and content are both non-empty; empty content, for example, shows the
	 * prompt toast and leaves the database untouched.
	 */
	public void onBtnUpdateCick(View v){
		
		// The id comes from the record loaded in onCreate, so the row updated is the one shown.
		String id = book.get("id");
		String title = titlee.getText().toString();
		String content = etContent.getText().toString();
		
		if(title.length()>0 && content.length()>0){
			
			db.open();
			
			if(db.updateBook(id, title, content))
				Toast.makeText(this, "انجام شد!", Toast.LENGTH_LONG).show();
			else
				Toast.makeText(this, "خطا!", Toast.LENGTH_LONG).show();
			
			db.close();
			
		}else{
			Toast.makeText(this, "متن را وارد کنید!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Closes without saving any edits.
	 */
	public void onBtnBackCick(View v){
		finish();
	}
	
	
}
