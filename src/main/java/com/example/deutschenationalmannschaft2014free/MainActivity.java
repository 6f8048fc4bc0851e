/*
 * Downloads a spreadsheet over HTTP, flattens its rows into numbered keys in a private preferences
 * file, and offers buttons that open other screens once that data is there. onCreate starts a
 * download at most once per calendar day, keyed on the stored "getnow" value. excelURL hands the
 * URL to an AsyncTask: the task's background step fetches and parses the sheet into
 * shoppingCartList, and onPostExecute then calls saveRows on the main thread. If the task is
 * cancelled, onCancelled only shows an error and nothing is saved. The buttons read the
 * "getnumber1" key at click time. They either open their screen or start the same download.
 */
package com.example.deutschenationalmannschaft2014free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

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

public class MainActivity extends Activity {
	/**
	 * Opened once in onCreate and shared by the click handlers and saveRows. Every key saveRows
	 * writes carries the list index as a suffix.
	 */
	SharedPreferences preferences;
	Intent startIntent;
	/**
	 * Name of the preferences file that saveRows writes and the buttons read.
	 */
	public static String filename = "backfail";
	/**
	 * Recomputed from "getnumber1" on every data button click, because a download may have
	 * finished since onCreate ran.
	 */
	boolean allok;
	/**
	 * Replaced by each parse on the task's background thread. saveRows reads it on the main thread
	 * only after doInBackground has returned.
	 */
	ArrayList<ShoppingCart> shoppingCartList;
	private String LOG_TAG = "ReadExcelFromUrl";


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		preferences = getSharedPreferences(filename, MODE_PRIVATE);

		// "getnumber1" serves as the marker that data is stored. saveRows writes it from the
		// second data row, and the default "da" means nothing has been saved yet.
		String getn = preferences.getString("getnumber1", "da");// getString
		if (getn.equals("da")) {
			allok = false;
		} else {
			allok = true;
		}

        // Holds the day of the last download start as day.month.year text. Comparing the strings
        // therefore tests for the same calendar day.
        String getnow = preferences.getString("getnow", "da");// getString
        // date of the last data download
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yyyy");
        String currentDateandTime2 = sdf2.format(new Date());

        // Today's date is stored right after the task is started, before its outcome is known. A
        // failed download is not repeated by this path until the day changes, although the data
        // buttons still start one while "getnumber1" is absent.
        if (!getnow.equals(currentDateandTime2)){

            String url2 = "http://data.example/gallery/da3.xls";
            excelURL(url2);

            // *****Write today's date to shared preferences of the mobile*************
            Editor editor2 = preferences.edit();
            editor2.putString("getnow", currentDateandTime2);
            editor2.commit();

        }


		// Images thet is show on all buttons
		final ImageView homeimage1 = (ImageView) findViewById(R.id.imagehome1);
		final ImageView homeimage2 = (ImageView) findViewById(R.id.imagehome2);
		final ImageView homeimage3 = (ImageView) findViewById(R.id.imagehome3);
		final ImageView homeimage4 = (ImageView) findViewById(R.id.imagehome4);
		final ImageView homeimage5 = (ImageView) findViewById(R.id.imagehome5);
		final ImageView homeimage6 = (ImageView) findViewById(R.id.imagehome6);
		final ImageView homeimagefree = (ImageView) findViewById(R.id.imagehome7);

		// Texts that is show on all buttons
		final TextView hometext1 = (TextView) findViewById(R.id.texthome1);
		final TextView hometext2 = (TextView) findViewById(R.id.texthome2);
		final TextView hometext3 = (TextView) findViewById(R.id.texthome3);
		final TextView hometext4 = (TextView) findViewById(R.id.texthome4);
		final TextView hometext5 = (TextView) findViewById(R.id.texthome5);
		final TextView hometext6 = (TextView) findViewById(R.id.texthome6);
		final TextView hometextfree = (TextView) findViewById(R.id.texthomefree);



        //******************AD**************************************************
        hometextfree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean check = isNetworkAvailable();
                if (check) {
                    Toast.makeText(MainActivity.this, "Loading", Toast.LENGTH_SHORT).show();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.deutschemanschaft2014"));
                    startActivity(browserIntent);


                } else {
                    Toast.makeText(MainActivity.this, "You don't have Internet connection", Toast.LENGTH_SHORT).show();

                }
            }});

		// ************************Changing AD************************************
		final ImageView goadpage = (ImageView) findViewById(R.id.homeslidedownload);
		goadpage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

                boolean check = isNetworkAvailable();
                if (check) {
                    Toast.makeText(MainActivity.this, "Verladung", Toast.LENGTH_SHORT).show();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.deutschemanschaft2014"));
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(MainActivity.this, "Sie haben keine Internet-Verbindung.", Toast.LENGTH_SHORT).show();
                }
			}
		});


		// An implicit intent addressed by action name. It is built once and reused by each tap on
		// hometext1.
		startIntent = new Intent(
				"com.example.deutschenationalmannschaft2014free.RSSTABSACTIVITY");

		hometext1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean check = isNetworkAvailable();
				if (check) {
					startActivity(startIntent);
				} else {
					Toast.makeText(MainActivity.this,
							"Sie haben keine Internet-Verbindung.",
							Toast.LENGTH_SHORT).show();

				}
			}
		});

		// Same pattern as hometext5 and hometext6: open the screen if data is stored, otherwise
		// start a download.
		hometext2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String getn = preferences.getString("getnumber1", "da");// getString
				if (getn.equals("da")) {
					allok = false;
				} else {
					allok = true;
				}

				if (allok == true) {
					startActivity(new Intent(
							"com.example.deutschenationalmannschaft2014free.SLIDE1"));
				} else {
					// no stored data yet (default "da"), so it is downloaded
					// Loading
					boolean check = isNetworkAvailable();
					// Only the download starts here and the screen does not open. The user must
					// tap again after saveRows has written "getnumber1".
					if (check) {
						String url1 = "http://data.example/gallery/da3.xls";
						excelURL(url1);

					} else {
						Toast.makeText(MainActivity.this,
								"Sie haben keine Internet-Verbindung.",
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		});
		// Opens its screen with no network or stored-data check, unlike the buttons above.
		hometext3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Toast.makeText(MainActivity.this, "Verladung...",
						Toast.LENGTH_LONG).show();
				startActivity(new Intent(
						"com.example.deutschenationalmannschaft2014free.SLIDE2"));
			}
		});

		hometext6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String getn = preferences.getString("getnumber1", "da");// getString
				if (getn.equals("da")) {
					allok = false;
				} else {
					allok = true;
				}

				if (allok == true) {
					startActivity(new Intent(
							"com.example.deutschenationalmannschaft2014free.CustomListViewAndroidExample"));
				} else {
					// Loading
					boolean check = isNetworkAvailable();
					if (check) {
						String url1 = "http://data.example/gallery/da3.xls";
						excelURL(url1);

					} else {
						Toast.makeText(MainActivity.this,
								"Sie haben keine Internet-Verbindung.",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		hometext5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String getn = preferences.getString("getnumber1", "da");// getString
				if (getn.equals("da")) {
					allok = false;
				} else {
					allok = true;
				}

				if (allok == true) {
					startActivity(new Intent(
							"com.example.deutschenationalmannschaft2014free.SLIDE3"));
				} else {
					// Loading
					boolean check = isNetworkAvailable();
					if (check) {
						String url1 = "http://data.example/gallery/da3.xls";
						excelURL(url1);

					} else {
						Toast.makeText(MainActivity.this,
								"Sie haben keine Internet-Verbindung.",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});


		// Also opens without checking the network or stored data.
		hometext4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(
						"com.example.deutschenationalmannschaft2014free.SLIDE4"));
			}
		});

		homeimagefree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

	}

	// Checks whether there is a connected network
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();

	}


	/**
	 * Drops the last two characters, turning a numeric cell text such as "7.0" into "7". A value
	 * shorter than two characters makes substring throw StringIndexOutOfBoundsException.
	 */
	public String stripDecimal(String value) {
		return value.substring(0, value.length() - 2);
	}

	/**
	 * The "Z" pattern formats the offset of the formatter's default zone, such as "+0530", so
	 * characters 1 to 3 give the hours "05". The GMT calendar only supplies the current instant.
	 */
	public static String timeZoneHours() {
		// get an entire time zone string for the default Locale
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				Locale.getDefault());
		SimpleDateFormat sdf = new SimpleDateFormat("Z");
		return sdf.format(cal.getTime()).substring(1, 3);
	}

	/**
	 * Characters 3 to 5 of the same "+0530" style string, here "30".
	 */
	public static String timeZoneMinutes() {
		// get an entire time zone string for the default Locale
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				Locale.getDefault());
		SimpleDateFormat sdf = new SimpleDateFormat("Z");
		return sdf.format(cal.getTime()).substring(3, 5);
	}

	/** Returns whether this is a negative time zone. */
	public static boolean isNegativeTimeZone() {
		// get the time zone
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
				Locale.getDefault());
		SimpleDateFormat sdf = new SimpleDateFormat("Z");

		String myLoc = sdf.format(cal.getTime());
		// The first character of the "Z" output is the sign, so "-0300" gives true.
		String myPlus = myLoc.substring(0, 1);
		return (myPlus.equals("-"));
	}

	/**
	 * Maps list index i to one of three key sets, the same split parseExcel uses. Index 0 is sheet
	 * row 2, the first row parseExcel keeps.
	 */
	private void saveRows() {

		Editor editor;

		int listSize = shoppingCartList.size();

		for (int i = 0; i < listSize; i++) {
			// get item
			ShoppingCart cart = shoppingCartList.get(i);
			// Write every row to the shared preferences
			editor = preferences.edit();

			// For example, i = 5 writes "getfname5" and the other player keys, i = 30 writes
			// "getgroup30" and its siblings, and i = 60 writes "gettim160" and the match keys.
			if (i < 23) {
				editor.putString("getnumber" + i, cart.getnumber());
				editor.putString("getfname" + i, cart.getfname());
				editor.putString("getlname" + i, cart.getlname());
				editor.putString("getteam" + i, cart.getteam());
				editor.putString("getpos" + i, cart.getpos());
				editor.putString("getcaps" + i, cart.getcaps());
				editor.putString("getgoal" + i, cart.getgoal());
				editor.putString("getyear" + i, cart.getyear());
				editor.putString("getheight" + i, cart.getheight());
				editor.putString("getteamyc" + i, cart.getteamyc());
				editor.putString("getteamrc" + i, cart.getteamrc());
			} else if (i < 55) {
				editor.putString("getotb" + i, cart.getotb());
				editor.putString("getgroup" + i, cart.getgroup());
				editor.putString("getmp" + i, cart.getmp());
				editor.putString("getw" + i, cart.getw());
				editor.putString("getd" + i, cart.getd());
				editor.putString("getl" + i, cart.getl());
				editor.putString("getgf" + i, cart.getgf());
				editor.putString("getga" + i, cart.getga());
				editor.putString("getgd" + i, cart.getgd());
				editor.putString("getptc" + i, cart.getptc());
				editor.putString("getyc" + i, cart.getyc());
				editor.putString("getrc" + i, cart.getrc());
			} else {

				editor.putString("gettim1" + i, cart.gettim1());
				editor.putString("gettim2" + i, cart.gettim2());
				editor.putString("getmdata1" + i, cart.getmdata1());
				editor.putString("getmdata2" + i, cart.getmdata2());
				editor.putString("getmclock" + i, cart.getmclock());
				editor.putString("getrezultat" + i, cart.getrezultat());
				// Overwritten on each row from index 55 upward, so the last value is the count of
				// such rows. With 64 rows, the last index is 63 and the value is "9".
				editor.putString("broimaches", "" + (i - 54));

			}
			Log.e("zapisvane", "getnumber" + i);
			// Each row is committed on its own and synchronously, so the main thread blocks once
			// per row.
			editor.commit();
		}
	}

	/**
	 * Returns at once. Parsing and saving happen later on the task's callbacks.
	 */
	public void excelURL(String url) {
		Log.v(LOG_TAG, url);

		new ExcelURL().execute(url);

		// In onPostExecute of the Async take global variable shoppingCartList

	}

	private class ExcelURL extends AsyncTask<String, Void, String> {

		/**
		 * 3 seconds to open the connection and 30 seconds for socket reads and for getting a
		 * connection from the manager.
		 */
		private static final int CONNECTION_TIMEOUT = 3 * 1000;
		private static final int WAIT_TIMEOUT = 30 * 1000;

		/**
		 * Each task gets its own client, which doInBackground shuts down at its end. An AsyncTask
		 * can run only once, so excelURL creates a new one for every download.
		 */
		private final HttpClient httpclient = new DefaultHttpClient();

		// parameters of the http client
		final HttpParams params = httpclient.getParams();

		private String content = null;
		HttpResponse response;
		/**
		 * Built when the task is constructed inside excelURL, on the calling thread.
		 */
		private ProgressDialog dialog = new ProgressDialog(MainActivity.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Das Abrufen von Daten ... Bitte warten ...");
			dialog.show();

		}

		@Override
		protected String doInBackground(String... urls) {
			try {

				// Only the first argument is used, and excelURL always passes exactly one.
				String URL = urls[0];

				HttpConnectionParams.setConnectionTimeout(params,
						CONNECTION_TIMEOUT);
				HttpConnectionParams.setSoTimeout(params, WAIT_TIMEOUT);
				ConnManagerParams.setTimeout(params, WAIT_TIMEOUT);

				HttpGet httpGet = new HttpGet(URL);

				response = httpclient.execute(httpGet);
				StatusLine statusLine = response.getStatusLine();
				// Only status 200 is parsed. Any other status is turned into an IOException.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					parseExcel(response.getEntity().getContent());

				} else {
					// Closes the connection.
					Log.w("HTTP1:", statusLine.getReasonPhrase());
					// The entity stream is closed before throwing. The throw lands in the
					// IOException handler below, so a bad status also cancels the task.
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}

			} catch (ClientProtocolException e) {
				Log.w("HTTP2:", e);
				content = e.getMessage();
				// Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so
				// saveRows never runs for a failed download.
				cancel(true);

			} catch (IOException e) {
				Log.w("HTTP3:", e);
				content = e.getMessage();
				cancel(true);

			} catch (Exception e) {
				Log.w("HTTP4:", e);
				content = e.getMessage();
				cancel(true);

			}

			// Reached on both the success and the error paths, so the client is always released.
			httpclient.getConnectionManager().shutdown();
			// Stays null on success. On failure it holds the exception message.
			return content;
		}

		/**
		 * Runs on the main thread once the background step has returned after a cancel.
		 */
		protected void onCancelled() {
			dialog.dismiss();

			Toast toastt = Toast.makeText(MainActivity.this,
					"Error connecting to Server", Toast.LENGTH_LONG);
			toastt.setGravity(Gravity.TOP, 25, 400);
			toastt.show();

		}

		@Override
		protected void onPostExecute(String content) {

			dialog.dismiss();

			saveRows();
		}

		private void parseExcel(InputStream fis) {

			// A fresh list for every parse, so rows from an earlier download never mix with new
			// ones.
			shoppingCartList = new ArrayList<ShoppingCart>();

			try {

				// Create a workbook from the input stream
				HSSFWorkbook myWorkBook = new HSSFWorkbook(fis);

				// Get the first sheet from workbook
				HSSFSheet mySheet = myWorkBook.getSheetAt(0);

				/** We now need something to iterate through the cells. **/
				Iterator<Row> rowIter = mySheet.rowIterator();
				int cellCount = 0;
				HSSFRow myRow;

				while (rowIter.hasNext()) {

					myRow = (HSSFRow) rowIter.next();
					// POI row numbers start at 0, so sheet rows 0 and 1 are skipped.
					if ((myRow.getRowNum() >= 2)) {

						ShoppingCart cartRec = new ShoppingCart();

						Iterator<Cell> cellIter = myRow.cellIterator();
						HSSFCell myCell;

						while (cellIter.hasNext()) {
							String value;
							myCell = (HSSFCell) cellIter.next();
							// Non-string cells are read as numbers, so a cell holding 7 becomes
							// "7.0".
							if (myCell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
								value = myCell.getStringCellValue();
							} else {
								value = String.valueOf(myCell
										.getNumericCellValue());
							}
							Log.v(LOG_TAG, value);

							// The counter is never reset between rows. It counts cells across the
							// whole sheet, not within a row.
							cellCount = cellCount + 1;
							Log.e("mybroi", " " + cellCount);
							// ************************************************************************************
							if (cellCount < 254) {
								switch (myCell.getColumnIndex()) {
								case 0:
									cartRec.setnumber(value);
									break;
								case 1:
									cartRec.setfname(value);
									break;
								case 2:
									cartRec.setlname(value);
									break;
								case 3:
									cartRec.setcaps(value);
									break;
								case 4:
									cartRec.setgoal(value);
									break;
								case 5:
									cartRec.setyear(value);
									break;
								case 6:
									cartRec.setheight(value);
									break;
								case 7:
									cartRec.setteam(value);
									break;
								case 8:
									cartRec.setpos(value);
									break;
								case 9:
									cartRec.setteamyc(value);
									break;
								case 10:
									cartRec.setteamrc(value);
									break;
								}
							} else if (cellCount < 638) {
								switch (myCell.getColumnIndex()) {

								case 0:
									cartRec.setotb(value);
									break;
								case 1:
									cartRec.setgroup(value);
									break;
								case 2:
									cartRec.setmp(value);
									break;
								case 3:
									cartRec.setw(value);
									break;
								case 4:
									cartRec.setd(value);
									break;
								case 5:
									cartRec.setl(value);
									break;
								case 6:
									cartRec.setgf(value);
									break;
								case 7:
									cartRec.setga(value);
									break;
								case 8:
									cartRec.setgd(value);
									break;
								case 9:
									cartRec.setptc(value);
									break;
								case 10:
									cartRec.setyc(value);
									break;
								case 11:
									cartRec.setrc(value);
									break;
								}
							}
							// ********************************************************************************
							else {

								// Every cell past the 637th uses the match column map, columns 0
								// to 5. Cells in other columns are logged but not stored.
								switch (myCell.getColumnIndex()) {

								case 0:
									cartRec.settim1(value);
									break;
								case 1:
									cartRec.settim2(value);
									break;
								case 2:
									cartRec.setmdata1(value);
									break;
								case 3:
									cartRec.setmdata2(value);
									break;
								case 4:
									cartRec.setmclock(value);
									break;
								case 5:
									cartRec.setrezultat(value);
									break;
								}

							}

						}
						// The record is added even when none of its cells matched a column case,
						// so list indexes stay in step with sheet rows.
						shoppingCartList.add(cartRec);
					}

				}

			} catch (Exception e) {
				// The task is cancelled, so onCancelled shows the error and the rows parsed so far
				// are not saved.
				e.printStackTrace();
				cancel(true);
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// the back key is consumed and does nothing
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
