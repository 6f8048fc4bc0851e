/*
 * Shows the standings of one team at a time, read from a private SharedPreferences file, and lets
 * the user pick the team by tapping a flag in a gallery. The refresh button checks connectivity
 * and starts ExcelURL, which downloads a spreadsheet, turns its first sheet into a list of
 * ShoppingCart rows in parseExcel and, on success, has saveRows write every row to the preferences
 * under keys ending in the row's list index. After saving, the gallery click handler is replayed
 * for selectedPosition, so the screen shows the refreshed values. The activity, its listeners and
 * the task share preferences, shoppingCartList and selectedPosition.
 */
package com.example.deutschenationalmannschaft2014free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

import qualatia.a.stefanov.deutschenationalmannschaft2014free.R;

public class slide1 extends Activity {
	/**
	 * Name of the preferences file that onCreate, the gallery listener and saveRows all use, so
	 * every read sees what the last download wrote.
	 */
	public static String filename = "backfail";
	/**
	 * Display views bound in onCreate and refilled by the gallery listener each time a flag is
	 * tapped.
	 */
	TextView countryName;
	TextView group;
	TextView matchesPlayed;
	TextView wins;
	TextView draws;
	TextView losses;
	TextView goalsFor;
	TextView goalsAgainst;
	TextView goalDifference;
	TextView points;
	TextView yellowCards;
	TextView redCards;
	ImageView selectedImage;
	// Gallery position of the team on screen; 0 is the team that onCreate shows.
	int selectedPosition;
	/**
	 * 32 flags; gallery position p reads preference index p + 23, matching the team rows 23..54
	 * that saveRows writes.
	 */
	private Integer[] mImageIds = { R.drawable.flag1, R.drawable.flag2,
			R.drawable.flag3, R.drawable.flag4, R.drawable.flag5,
			R.drawable.flag6, R.drawable.flag7, R.drawable.flag8,
			R.drawable.flag9, R.drawable.flag10, R.drawable.flag11,
			R.drawable.flag12, R.drawable.flag13, R.drawable.flag14,
			R.drawable.flag15, R.drawable.flag16, R.drawable.flag17,
			R.drawable.flag18, R.drawable.flag19, R.drawable.flag20,
			R.drawable.flag21, R.drawable.flag22, R.drawable.flag23,
			R.drawable.flag24, R.drawable.flag25, R.drawable.flag26,
			R.drawable.flag27, R.drawable.flag28, R.drawable.flag29,
			R.drawable.flag30, R.drawable.flag31, R.drawable.flag32 };

	private String LOG_TAG = "ReadExcelFromUrl";
	/**
	 * Null until the first download; parseExcel fills it on the background thread and saveRows
	 * reads it in onPostExecute. A row's list index chooses which set of keys it is saved under.
	 */
	ArrayList<ShoppingCart> shoppingCartList;
	/**
	 * Assigned in onCreate before any click can run, so saveRows, reached only after a refresh
	 * click, always finds it set.
	 */
	SharedPreferences preferences;
	SharedPreferences dataPreferences;

	private ArrayAdapter<String> listAdapter;
	private ListView mainListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide1);
		String sotb, sgf, smp, sw, sd, sl, sgroup, sga, sgd, sptc, syc, src;

		// The same file name and MODE_PRIVATE are used for writing in saveRows and for reading in
		// the gallery listener.
		preferences = getSharedPreferences(filename, MODE_PRIVATE);
		// Index 23 is the first team row. Missing keys fall back to "0z": the name and group show
		// it as is, while stripDecimal turns it into an empty string.
		sotb = preferences.getString("getotb" + 23, "0z");
		sgroup = preferences.getString("getgroup" + 23, "0z");
		smp = preferences.getString("getmp" + 23, "0z");
		sw = preferences.getString("getw" + 23, "0z");
		sd = preferences.getString("getd" + 23, "0z");
		sl = preferences.getString("getl" + 23, "0z");
		sgf = preferences.getString("getgf" + 23, "0z");
		sga = preferences.getString("getga" + 23, "0z");
		sgd = preferences.getString("getgd" + 23, "0z");
		sptc = preferences.getString("getptc" + 23, "0z");
		syc = preferences.getString("getyc" + 23, "0z");
		src = preferences.getString("getrc" + 23, "0z");

		countryName = (TextView) findViewById(R.id.textslidecountry);
		group = (TextView) findViewById(R.id.textsl1group);
		matchesPlayed = (TextView) findViewById(R.id.textsl1pl1);
		wins = (TextView) findViewById(R.id.textsl1w1);
		draws = (TextView) findViewById(R.id.textsl1d1);
		losses = (TextView) findViewById(R.id.textsl1l1);
		goalsFor = (TextView) findViewById(R.id.textsl1gf1);
		goalsAgainst = (TextView) findViewById(R.id.textsl1ga1);
		goalDifference = (TextView) findViewById(R.id.textsl1gd1);
		points = (TextView) findViewById(R.id.textsl1ptc1);
		yellowCards = (TextView) findViewById(R.id.textsl1yellow);
		redCards = (TextView) findViewById(R.id.textsl1red);

		// Name and group come from string cells, so they keep their text and are not passed
		// through stripDecimal.
		countryName.setText(sotb);
		group.setText(sgroup);
		// Counts pass through stripDecimal because numeric cells are stored as double text, e.g.
		// "3.0" is shown as "3".
		matchesPlayed.setText(stripDecimal(smp));
		wins.setText(stripDecimal(sw));
		draws.setText(stripDecimal(sd));
		losses.setText(stripDecimal(sl));
		goalsFor.setText(stripDecimal(sgf));
		goalsAgainst.setText(stripDecimal(sga));
		goalDifference.setText(stripDecimal(sgd));
		points.setText(stripDecimal(sptc));
		// The card counts get a fixed "Card " prefix; the gallery listener builds the same text.
		yellowCards.setText("Card " + stripDecimal(syc));
		redCards.setText("Card " + stripDecimal(src));
		ImageView refresh = (ImageView) findViewById(R.id.navslide1refresh);
		ImageView home = (ImageView) findViewById(R.id.navslide1home);
		// ////Click on SlideMenu - Go back to HomeMenu /////
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View slider) {
				onBackPressed(); // go back
			}
		});
		// ////////////////////Read data from server////////////
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View slider) {
				// The fixed spreadsheet address that every refresh downloads.
				String dwn_url = "http://testserver.example/gallery/da3.xls";
				// When offline only a toast appears, no task starts, and the stored values stay as
				// they are.
				if (isNetworkAvailable()) {
					Toast myToast = Toast.makeText(slide1.this, "Verladung",
							Toast.LENGTH_SHORT);
					myToast.show();
					// Each click starts a new task instance, since one AsyncTask can run only
					// once.
					excelURL(dwn_url);
				} else {
					Toast myToast = Toast
							.makeText(slide1.this,
									"Sie haben keine Internet-Verbindung. ",
									Toast.LENGTH_SHORT);
					myToast.show();
				}

			}
		});
		ImageView info = (ImageView) findViewById(R.id.navslide1info);
		// /////Click on SlideMenu - show a hint /////////////
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View slider) {
				Log.e("kakvo", "kakvo");
				Toast myToast = Toast
						.makeText(
								slide1.this,
								"Bitte w\u00e4hlen Sie eine der unten Fahnen, um Informationen zu bekommen.",
								Toast.LENGTH_SHORT);
				myToast.show();
			}
		});
		// /////////photo gallery/////////////
		Gallery gallery = (Gallery) findViewById(R.id.gallerymy);
		// Large image that shows the flag of the tapped gallery item.
		selectedImage = (ImageView) findViewById(R.id.imageslide);
		gallery.setSpacing(1);
		// set the gallery adapter
		gallery.setAdapter(new GalleryImageAdapter(this));
		// set the click listener for the gallery
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The position indexes the 32-entry mImageIds, so the gallery must offer no more
				// than 32 items.
				selectedImage.setImageResource(mImageIds[position]);
				// Kept so that onPostExecute can redisplay this same team after a download.
				selectedPosition = position;

				// Position 0 maps to index 23 and position 31 to 54, the last team row written by
				// saveRows.
				int k = position + 23;

				preferences = getSharedPreferences(filename, MODE_PRIVATE);
				String sotb = preferences.getString("getotb" + k, "0z");
				String sgroup = preferences.getString("getgroup" + k, "0z");
				String smp = preferences.getString("getmp" + k, "0z");
				String sw = preferences.getString("getw" + k, "0z");
				String sd = preferences.getString("getd" + k, "0z");
				String sl = preferences.getString("getl" + k, "0z");
				String sgf = preferences.getString("getgf" + k, "0z");
				String sga = preferences.getString("getga" + k, "0z");
				String sgd = preferences.getString("getgd" + k, "0z");
				String sptc = preferences.getString("getptc" + k, "0z");
				String syc = preferences.getString("getyc" + k, "0z");
				String src = preferences.getString("getrc" + k, "0z");
				// set textboxes
				countryName.setText(sotb);
				group.setText(sgroup);
				matchesPlayed.setText(stripDecimal(smp));
				wins.setText(stripDecimal(sw));
				draws.setText(stripDecimal(sd));
				losses.setText(stripDecimal(sl));
				goalsFor.setText(stripDecimal(sgf));
				goalsAgainst.setText(stripDecimal(sga));
				goalDifference.setText(stripDecimal(sgd));
				points.setText(stripDecimal(sptc));
				yellowCards.setText("Card " + stripDecimal(syc));
				redCards.setText("Card " + stripDecimal(src));
			}
		});

	}

	// Drop the last two characters of a stored value
	public String stripDecimal(String str) {
		// Worked cases: "3.0" gives "3", "12.5" gives "12", the fallback "0z" gives "". A string
		// of fewer than two characters makes substring throw StringIndexOutOfBoundsException,
		// because the end index becomes negative.
		int i = str.length();
		i = i - 2;
		String str2 = str.substring(0, i);
		return str2;
	}

	// check network connection
	private boolean isNetworkAvailable() {
		// getActiveNetworkInfo returns null when there is no default network, so both the null
		// check and isConnected must hold.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// Save array
	private void saveRows() {
		// Each list index selects a key set: 0 to 22 player fields, 23 to 54 team fields, 55 and
		// up match fields.
		int l = shoppingCartList.size();
		for (int i = 0; i < l; i++) {
			ShoppingCart shoppingCart = shoppingCartList.get(i);
			// ///////////////////////shared preferences////////
			SharedPreferences.Editor editor = preferences.edit();
			// These splits line up with the cell thresholds in parseExcel only when each player
			// row has 11 cells (23 × 11 = 253) and each team row has 12 (32 × 12 = 384).
			if (i < 23) {
				editor.putString("getnumber" + i,
						shoppingCart.getnumber());
				editor.putString("getfname" + i, shoppingCart.getfname());
				editor.putString("getlname" + i, shoppingCart.getlname());
				editor.putString("getteam" + i, shoppingCart.getteam());
				editor.putString("getpos" + i, shoppingCart.getpos());
				editor.putString("getcaps" + i, shoppingCart.getcaps());
				editor.putString("getgoal" + i,
						shoppingCart.getgoal());
				editor.putString("getyear" + i,
						shoppingCart.getyear());
				editor.putString("getheight" + i,
						shoppingCart.getheight());
				editor.putString("getteamyc" + i,
						shoppingCart.getteamyc());
				editor.putString("getteamrc" + i,
						shoppingCart.getteamrc());
			} else if (i < 55) {
				editor.putString("getotb" + i, shoppingCart.getotb());
				editor.putString("getgroup" + i, shoppingCart.getgroup());
				editor.putString("getmp" + i, shoppingCart.getmp());
				editor.putString("getw" + i, shoppingCart.getw());
				editor.putString("getd" + i, shoppingCart.getd());
				editor.putString("getl" + i, shoppingCart.getl());
				editor.putString("getgf" + i, shoppingCart.getgf());
				editor.putString("getga" + i, shoppingCart.getga());
				editor.putString("getgd" + i, shoppingCart.getgd());
				editor.putString("getptc" + i, shoppingCart.getptc());
				editor.putString("getyc" + i, shoppingCart.getyc());
				editor.putString("getrc" + i, shoppingCart.getrc());
			} else {
				editor.putString("gettim1" + i, shoppingCart.gettim1());
				editor.putString("gettim2" + i, shoppingCart.gettim2());
				editor.putString("getmdata1" + i, shoppingCart.getmdata1());
				editor.putString("getmdata2" + i, shoppingCart.getmdata2());
				editor.putString("getmclock" + i, shoppingCart.getmclock());
				editor.putString("getrezultat" + i, shoppingCart.getrezultat());
				// Rewritten on every match row, so the value that stays is the match count. With
				// 70 rows the last index is 69, giving 69 − 54 = 15, which is the rows at indexes
				// 55 through 69.
				editor.putString("broimaches", "" + (i - 54));
			}
			Log.e("zapisvaneiiiii", "getnumber" + i);
			// Each row gets its own editor and synchronous commit, so the rows before an exception
			// are already stored.
			editor.commit();
		}
	}

	// /////////////////////////////end save array
	public void excelURL(String url) {
		Log.v(LOG_TAG, url);
		// Runs on the UI thread, so the task's ProgressDialog is built and shown there.
		new ExcelURL().execute(url);
	}

	private class ExcelURL extends AsyncTask<String, Void, String> {
		/**
		 * Socket read and connection-manager waits are 30 s; connecting is limited to 3 s by
		 * CONNECTION_TIMEOUT.
		 */
		private static final int WAIT_TIMEOUT = 30000;
		private static final int CONNECTION_TIMEOUT = 3 * 1000;
		HttpResponse response;
		/**
		 * Each task owns its client, and doInBackground shuts it down at the end.
		 */
		private final HttpClient httpclient = new DefaultHttpClient();
		final HttpParams params = httpclient.getParams();

		private String content = null;
		/**
		 * Built when the task is constructed, dismissed in onPostExecute on success or in
		 * onCancelled on failure.
		 */
		private ProgressDialog dialog = new ProgressDialog(slide1.this);

		@Override
		protected void onPreExecute() {
			// begin the progressdialogue
			dialog.setMessage("Das Abrufen von Daten ... Bitte warten ...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			try {
				// get the url from the first parameter
				String URL = urls[0];
				// The timeouts are set on the client's params before execute so they apply to this
				// request.
				HttpConnectionParams.setConnectionTimeout(params,
						CONNECTION_TIMEOUT);
				HttpConnectionParams.setSoTimeout(params, WAIT_TIMEOUT);
				ConnManagerParams.setTimeout(params, WAIT_TIMEOUT);
				HttpGet httpGet = new HttpGet(URL);

				response = httpclient.execute(httpGet);
				// if respond is found,it will get the status code associated
				// with the response
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					// parse the downloaded spreadsheet
					parseExcel(response.getEntity().getContent());
				} else {
					// HTTP error log
					Log.w("HTTP1:", statusLine.getReasonPhrase());
					// The entity stream is closed before the throw, and the IOException is caught
					// just below like any other failure.
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
				// HTTP error log
				Log.w("HTTP2:", e);
				content = e.getMessage();
				// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so
				// saveRows is skipped on every failure path here.
				cancel(true);
			} catch (IOException e) {
				// HTTP error log
				Log.w("HTTP3:", e);
				content = e.getMessage();
				cancel(true);
			} catch (Exception e) {
				// HTTP error log
				Log.w("HTTP4:", e);
				content = e.getMessage();
				cancel(true);
			}
			// Reached after every caught exception, because no catch block rethrows.
			httpclient.getConnectionManager().shutdown();
			// Null on success; onPostExecute does not read it.
			return content;
		}

		@Override
		protected void onCancelled() {
			// Runs for cancels from doInBackground and from parseExcel alike, so the dialog is
			// closed on every failure path.
			dialog.dismiss();
			// creating toast to display the error message
			// Last 2 arguments are xOffset and yOffset, which is the position
			// offset from the top
			int xOffset = 25;
			int yOffset = 400;
			Toast toast = Toast.makeText(slide1.this,
					"Error connecting to Server", Toast.LENGTH_LONG);
			// Offsets of 25 and 400 pixels move the toast right and down from the top edge.
			toast.setGravity(Gravity.TOP, xOffset, yOffset);
			toast.show();
		}

		@Override
		protected void onPostExecute(String content) {
			dialog.dismiss(); // when doInBackground finishes, the
								// progressDialog will end
			saveRows();
			
			// Show the refreshed row of the team on screen.
			Gallery gallery = (Gallery) findViewById(R.id.gallerymy);
			// The listener uses only the position, so passing a null view works; the flag image
			// and all fields reload from the just-saved keys.
			gallery.getOnItemClickListener().onItemClick(gallery, null, selectedPosition,
					selectedPosition);
		}

		private void parseExcel(InputStream fis) {
			// The list is replaced before parsing. A workbook error cancels the task, so rows added
			// before it never reach saveRows.
			shoppingCartList = new ArrayList<ShoppingCart>();
			try {
				HSSFWorkbook myWorkBook = new HSSFWorkbook(fis);
				// Only the first sheet is read; any others are ignored.
				HSSFSheet mySheet = myWorkBook.getSheetAt(0);

				Iterator<Row> rowIter = mySheet.rowIterator();

				int cellCount = 0;
				while (rowIter.hasNext()) {
					HSSFRow myRow = (HSSFRow) rowIter.next();
					// ignore the first two rows
					if (myRow.getRowNum() >= 2) {
						ShoppingCart shoppingCart = new ShoppingCart();
						// The cell iterator returns only defined cells, so a cell that was never
						// set is not counted in cellCount and moves the thresholds below.
						Iterator<Cell> cellIter = myRow.cellIterator();

						while (cellIter.hasNext()) {
							HSSFCell myCell = (HSSFCell) cellIter.next();
							String stringCellValue = "";
							// Boolean or error cells go to the numeric branch, where
							// getNumericCellValue throws, and the catch at the end cancels the
							// whole download.
							if (myCell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
								stringCellValue = myCell
										.getStringCellValue();
							}else {
								// Non-string cells become double text, e.g. 7 becomes "7.0"; this
								// is the suffix stripDecimal strips for display.
								stringCellValue = String.valueOf(myCell
										.getNumericCellValue());
							}

							Log.v(LOG_TAG, stringCellValue);
							cellCount = cellCount + 1;
							Log.e("mybroi", " " + cellCount);
							// cellCount counts cells over all rows, not rows: cells 1..253 fill
							// player fields, 254..637 team fields and the rest match fields.
							// Changing how many cells a row has shifts these boundaries, and a row
							// that straddles one has its fields split between two sets.
							if (cellCount < 254) {
								// Player rows use columns 0 to 10; cells in any other column are
								// counted but stored nowhere.
								switch (myCell.getColumnIndex()) {
								case 0:
									shoppingCart
											.setnumber(stringCellValue);
									break;
								case 1:
									shoppingCart.setfname(stringCellValue);
									break;
								case 2:
									shoppingCart.setlname(stringCellValue);
									break;
								case 3:
									shoppingCart
									.setcaps(stringCellValue);
									break;
								case 4:
									shoppingCart
									.setgoal(stringCellValue);
									break;
								case 5:
									shoppingCart
									.setyear(stringCellValue);
									break;
								case 6:
									shoppingCart
									.setheight(stringCellValue);
									break;
								case 7:
									shoppingCart.setteam(stringCellValue);
									break;
								case 8:
									shoppingCart.setpos(stringCellValue);
									break;
								case 9:
									shoppingCart.setteamyc(stringCellValue);
									break;
								case 10:
									shoppingCart.setteamrc(stringCellValue);
									break;
								}
							} else if (cellCount < 638) {
								// Team rows use columns 0 to 11.
								switch (myCell.getColumnIndex()) {
								case 0:
									shoppingCart.setotb(stringCellValue);
									break;
								case 1:
									shoppingCart.setgroup(stringCellValue);
									break;
								case 2:
									shoppingCart.setmp(stringCellValue);
									break;
								case 3:
									shoppingCart.setw(stringCellValue);
									break;
								case 4:
									shoppingCart.setd(stringCellValue);
									break;
								case 5:
									shoppingCart.setl(stringCellValue);
									break;
								case 6:
									shoppingCart.setgf(stringCellValue);
									break;
								case 7:
									shoppingCart.setga(stringCellValue);
									break;
								case 8:
									shoppingCart.setgd(stringCellValue);
									break;
								case 9:
									shoppingCart.setptc(stringCellValue);
									break;
								case 10:
									shoppingCart.setyc(stringCellValue);
									break;
								case 11:
									shoppingCart.setrc(stringCellValue);
									break;
								}
							} else {
								// Match rows use columns 0 to 5.
								switch (myCell.getColumnIndex()) {
								case 0:
									shoppingCart
											.settim1(stringCellValue);
									break;
								case 1:
									shoppingCart
											.settim2(stringCellValue);
									break;
								case 2:
									shoppingCart
									.setmdata1(stringCellValue);
									break;
								case 3:
									shoppingCart
											.setmdata2(stringCellValue);
									break;
								case 4:
									shoppingCart
											.setmclock(stringCellValue);
									break;
								case 5:
									shoppingCart
											.setrezultat(stringCellValue);
									break;
								}
							}
						}
						// Every row from the third on is added, even one with no cells, so list
						// positions follow the row order.
						shoppingCartList.add(shoppingCart);// Combine in final
															// array
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Cancelling from the background thread makes AsyncTask skip onPostExecute, so a
				// partial list is never saved.
				cancel(true);
			}
		}

	}

}
