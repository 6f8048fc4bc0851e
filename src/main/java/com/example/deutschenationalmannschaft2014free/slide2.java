/*
 * Downloads a spreadsheet over HTTP in a background task, turns the rows of its first sheet into a
 * list of ShoppingCart objects and stores each row's fields in the private preferences file named
 * by filename. excelURL starts the task. onPreExecute shows a progress dialog, and doInBackground
 * fetches the file and hands the stream to parseExcel, which fills shoppingCartList. onPostExecute
 * then writes that list out with saveRows. Any failure cancels the task, so onCancelled shows an
 * error toast instead and nothing is stored. The list and the preferences handle are activity
 * fields shared with the task, so onCreate must run before excelURL is called.
 */
package com.example.deutschenationalmannschaft2014free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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

public class slide2 extends Activity {
	/**
	 * Name of the private preferences file that saveRows writes to. Because it is public static,
	 * other classes can open the same file by this name.
	 */
	public static String filename = "backfail";
	/**
	 * Filled by parseExcel on the background thread and read by saveRows on the UI thread after
	 * the task ends. It is null until the first parse.
	 */
	ArrayList<ShoppingCart> shoppingCartList;

	SharedPreferences preferences;

	private String LOG_TAG = "ReadExcelFromUrl";
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide2);
		Log.e("slide2" , "starttttttttttttttt");

		// saveRows needs this handle, so a download must not start before onCreate has run.
		preferences = getSharedPreferences(filename, Context.MODE_PRIVATE);

		ImageView home = (ImageView) findViewById(R.id.navslide2home);
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The home icon closes this screen the same way the back key does.
				onBackPressed();

			}
		});
		ImageView info = (ImageView) findViewById(R.id.navslide2info);
		info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Toast.makeText(slide2.this, "Bitte drehen Sie Ihr Gerät Landschaft.", Toast.LENGTH_SHORT).show();

			}
		});
	}
	/**
	 * Writes each row under keys made of a field name plus the row index, so row 5's first name
	 * goes to "getfname5". Rows 0 to 22 are stored with the eleven player fields, and row 23
	 * onward with the twelve table fields. Each row gets its own editor and commit.
	 */
	private void saveRows() {

		int x = shoppingCartList.size();
		for (int i = 0; i < x; i++) {
			ShoppingCart sc = shoppingCartList.get(i);

			SharedPreferences.Editor editor = preferences.edit();

			// This split is by row index, while parseExcel splits by cell count. The two agree
			// only when each of the first 23 data rows has all 11 cells.
			if(i < 23){
			editor.putString("getnumber"+i, sc.getnumber());
			editor.putString("getfname"+i, sc.getfname());
			editor.putString("getlname"+i, sc.getlname());
			editor.putString("getteam"+i, sc.getteam());
			editor.putString("getpos"+i, sc.getpos());
			editor.putString("getcaps"+i, sc.getcaps());
			editor.putString("getgoal"+i, sc.getgoal());

			editor.putString("getyear"+i, sc.getyear());
			editor.putString("getheight"+i, sc.getheight());
			editor.putString("getteamyc"+i, sc.getteamyc());
			editor.putString("getteamrc"+i, sc.getteamrc());
			}else{
				editor.putString("getotb"+i, sc.getotb());
				editor.putString("getgroup"+i, sc.getgroup());

				editor.putString("getmp"+i, sc.getmp());
				editor.putString("getw"+i, sc.getw());
				editor.putString("getd"+i, sc.getd());

				editor.putString("getl"+i, sc.getl());
				editor.putString("getgf"+i, sc.getgf());
				editor.putString("getga"+i, sc.getga());
				editor.putString("getgd"+i, sc.getgd());
				editor.putString("getptc"+i, sc.getptc());
				editor.putString("getyc"+i, sc.getyc());
				editor.putString("getrc"+i, sc.getrc());

			}


			Log.e("zapisvane", "getnumber"+i);
			// commit writes synchronously on the calling thread, which here is the UI thread, once
			// for every row.
			editor.commit();




		}

	}


	/**
	 * Creates a new task on each call, because an AsyncTask instance can be executed only once.
	 */
	public void excelURL(String URL){

		Log.v(LOG_TAG,URL);
		new ExcelURL().execute(URL);

	}
	private class ExcelURL extends AsyncTask<String, Void, String> {
		/**
		 * Each task owns its own client and shuts down that client's connection manager at the end
		 * of doInBackground.
		 */
		private final HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response;
		private String content = null;
		private ProgressDialog dialog = new ProgressDialog(slide2.this);


		//timeout

		final HttpParams params = httpclient.getParams();

		/**
		 * Three seconds to open the connection. The thirty-second value is used both for waiting
		 * on socket data and for getting a connection from the manager.
		 */
		private static final int CONNECTION_TIMEOUT = 3 * 1000;
		private static final int WAIT_TIMEOUT = 30 * 1000;

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Das Abrufen von Daten ... Bitte warten ...");
			dialog.show();
		}

		protected String doInBackground(String... urls) {
			try {
				String URL = urls[0];

				HttpConnectionParams.setConnectionTimeout(params,
						CONNECTION_TIMEOUT);
				HttpConnectionParams.setSoTimeout(params, WAIT_TIMEOUT);
				ConnManagerParams.setTimeout(params, WAIT_TIMEOUT);

				HttpGet httpget = new HttpGet(URL);
				response = httpclient.execute(httpget);

				StatusLine statusLine = response.getStatusLine();

				// Only status 200 is parsed. Any other status closes the body and becomes an
				// IOException, so the catch below cancels the task.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {

					parseExcel(response.getEntity().getContent());

				} else {
					Log.w("HTTP1:", statusLine.getReasonPhrase());
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
				Log.w("HTTP2:", e);
				content = e.getMessage();
				// After cancel, onCancelled runs instead of onPostExecute, so saveRows never
				// runs without a parsed list.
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
			// Reached on both success and failure, because every exception is caught above.
			httpclient.getConnectionManager().shutdown();
			// content stays null on success. On failure it holds the exception message, which the
			// no-argument onCancelled does not read.
			return content;
		}
		/**
		 * Runs on the UI thread in place of onPostExecute whenever cancel was called, including
		 * from parseExcel. This way the dialog is dismissed on both paths.
		 */
		protected void onCancelled() {
			dialog.dismiss();
			Toast mytoaster = Toast
					.makeText(slide2.this, "Error connecting to Server",
							Toast.LENGTH_LONG);
			mytoaster.setGravity(Gravity.TOP, 25, 400);
			mytoaster.show();

		}

		protected void onPostExecute(String content) {

			dialog.dismiss();



			// Reached only when nothing cancelled the task, so shoppingCartList holds a full
			// parse.
			saveRows();


		}

		/**
		 * Rebuilds the list from scratch, so a failed parse never keeps rows from an earlier
		 * download. Any exception stops parsing and cancels the task, so the rows read so far are
		 * not stored.
		 */
		private void parseExcel(InputStream fis) {
			shoppingCartList = new ArrayList<ShoppingCart>();
			try {

				HSSFWorkbook myWorkBook = new HSSFWorkbook(fis);
				HSSFSheet mySheet = myWorkBook.getSheetAt(0);
				Iterator<Row> rowIter = mySheet.rowIterator();
				int cellCount = 0;
				while (rowIter.hasNext()) {
					HSSFRow myRow = (HSSFRow) rowIter.next();
					// Rows 0 and 1 are header rows. getRowNum is the sheet's own row index, so
					// skipping uses sheet positions, not the count of rows iterated.
					if (myRow.getRowNum() < 2) {
						continue;
					}
					ShoppingCart shoppingCart = new ShoppingCart();
					Iterator<Cell> cellIter = myRow.cellIterator();


					while (cellIter.hasNext()) {
						String cellValue;
						HSSFCell myCell = (HSSFCell) cellIter.next();
						// Any cell that is not a string is read as a number, so a cell holding 7
						// becomes "7.0".
						if (myCell.getCellType() == HSSFCell.CELL_TYPE_STRING) {


							cellValue= myCell.getStringCellValue();

						}else {


							cellValue =String.valueOf(myCell.getNumericCellValue());
						}
						Log.v(LOG_TAG,cellValue);
						cellCount++;
						Log.e("mybroi", " "+cellCount);
						// cellCount counts cells across all rows, not rows. With 23 rows of 11 cells,
						// cells 1 to 253 fill the first layout and cell 254 onward fill the
						// second. A row with a missing cell moves that boundary, because
						// cellIterator skips cells that are not defined.
						if(cellCount<254){
							// Columns 0 to 10 map to the eleven player fields. Any other column
							// index is ignored.
							switch (myCell.getColumnIndex()) {
								case 0:
									shoppingCart.setnumber(cellValue);

									break;
								case 1:
									shoppingCart.setfname(cellValue);
									break;
								case 2:
									shoppingCart.setlname(cellValue);
									break;
								case 3:
									shoppingCart.setcaps(cellValue);
									break;
								case 4:
									shoppingCart.setgoal(cellValue);
									break;
								case 5:
									shoppingCart.setyear(cellValue);
									break;
								case 6:
									shoppingCart.setheight(cellValue);
									break;
								case 7:
									shoppingCart.setteam(cellValue);
									break;
								case 8:
									shoppingCart.setpos(cellValue);
									break;
								case 9:
									shoppingCart.setteamyc(cellValue);
									break;
								case 10:
									shoppingCart.setteamrc(cellValue);
									break;


							}

						}else{
							// Columns 0 to 11 map to the twelve table fields. Any other column
							// index is ignored.
							switch (myCell.getColumnIndex()) {
								case 0:
									shoppingCart.setotb(cellValue);
									break;
								case 1:
									shoppingCart.setgroup(cellValue);
									break;
								case 2:
									shoppingCart.setmp(cellValue);
									break;
								case 3:
									shoppingCart.setw(cellValue);
									break;
								case 4:
									shoppingCart.setd(cellValue);
									break;
								case 5:
									shoppingCart.setl(cellValue);
									break;
								case 6:
									shoppingCart.setgf(cellValue);
									break;
								case 7:
									shoppingCart.setga(cellValue);
									break;
								case 8:
									shoppingCart.setgd(cellValue);
									break;
								case 9:
									shoppingCart.setptc(cellValue);
									break;
								case 10:
									shoppingCart.setyc(cellValue);
									break;
								case 11:
									shoppingCart.setrc(cellValue);
									break;


							}


						}


					}
					// The object is added even when cells were skipped, and the setters for those
					// cells are never called.
					shoppingCartList.add(shoppingCart);

				}
			} catch (Exception e) {
				e.printStackTrace();
				// doInBackground returns normally after this, and the earlier cancel sends control
				// to onCancelled.
				cancel(true);
			}

		}

	}



}
