/*
 * Shows a list of football matches built from values stored in a private SharedPreferences file,
 * and refreshes that store from a remote .xls sheet. onCreate builds the list from the stored
 * values. The refresh button checks connectivity and starts the ExcelURL task, which downloads and
 * parses the first sheet on a background thread into shoppingCartList. On success, onPostExecute
 * writes those rows to preferences with saveRows, then clears and rebuilds the list with
 * setListData and notifies the adapter; on any failure the task is cancelled and the store is left
 * unchanged. The preference keys written by saveRows are exactly the ones setListData reads back.
 */
package com.example.deutschenationalmannschaft2014free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class CustomListViewAndroidExample extends Activity {
CustomAdapter adapter;
SharedPreferences preferences;
/**
 * Name of the SharedPreferences file that saveRows writes and setListData reads.
 */
public static String filename = "backfail";
/**
 * Backing list handed to the adapter; it is cleared and refilled in place and never replaced, so
 * the adapter keeps seeing the same object.
 */
public  ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
ListView list;

/**
 * Rows parsed from the sheet by parseExcel, one per sheet row read after the two header rows, so
 * list index 0 comes from sheet row 2. Null until the first download.
 */
ArrayList<ShoppingCart> shoppingCartList;
/**
 * Flag drawables indexed by the team number stored for a match, so team number 0 maps to flag1 and
 * 31 to flag32; setListData only uses indices inside this array.
 */
private Integer[] mImageIds = {
		R.drawable.flag1,
		R.drawable.flag2,
		R.drawable.flag3,
		R.drawable.flag4,
		R.drawable.flag5,
		R.drawable.flag6,
		R.drawable.flag7,
		R.drawable.flag8,
		R.drawable.flag9,
		R.drawable.flag10,
		R.drawable.flag11,
		R.drawable.flag12,
		R.drawable.flag13,
		R.drawable.flag14,
		R.drawable.flag15,
		R.drawable.flag16,
		R.drawable.flag17,
		R.drawable.flag18,
		R.drawable.flag19,
		R.drawable.flag20,
		R.drawable.flag21,
		R.drawable.flag22,
		R.drawable.flag23,
		R.drawable.flag24,
		R.drawable.flag25,
		R.drawable.flag26,
		R.drawable.flag27,
		R.drawable.flag28,
		R.drawable.flag29,
		R.drawable.flag30,
		R.drawable.flag31,
		R.drawable.flag32
	};
private String LOG_TAG = "ReadExcelFromUrl"; 	

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_custom_list_view_android_example);
        
ImageView refresh;
refresh = (ImageView) findViewById(R.id.navlictviewrefresh);

ImageView home;
home = (ImageView) findViewById(R.id.navlistviewhome);
home.setOnClickListener(new View.OnClickListener()
{
	@Override
	public void onClick(View v) {
		  onBackPressed();
	}

});

ImageView info = (ImageView) findViewById(R.id.navinfolistview);
info.setOnClickListener(new View.OnClickListener()
{
	@Override
	public void onClick(View v) {
		   Log.e("kakvo", "kakvo");
	Toast.makeText(CustomListViewAndroidExample.this, "Das ist Informationen über den aktuellen Stand der Weltmeisterschaft 2014." ,
	Toast.LENGTH_SHORT).show();	
	}

});

// Must be assigned before setListData runs, since every value it shows is read from here.
preferences=getSharedPreferences(filename, MODE_PRIVATE);

        /******** Take some data in Arraylist ( CustomListViewValuesArr ) ***********/
        setListData();
        
        Resources res =getResources();
        list= ( ListView )findViewById( R.id.list );
  
        /**************** Create Custom Adapter *********/
        adapter=new CustomAdapter( this, CustomListViewValuesArr,res );
        list.setAdapter( adapter );

        refresh.setOnClickListener(new View.OnClickListener() {

      		@Override
      		public void onClick(View arg0) {
      			
      			  String url ="http://files.example/gallery/da3.xls";
      			  
      			  // The toast appears before the task starts; the download itself runs off the UI
      			  // thread.
      			  if(isNetworkAvailable()){
      				  Toast.makeText(CustomListViewAndroidExample.this, "Verladung" ,
      	      				Toast.LENGTH_SHORT).show();
      				  excelURL(url);	
      			  }else
      			  Toast.makeText(CustomListViewAndroidExample.this, "Sie haben keine Internet-Verbindung." ,
       				Toast.LENGTH_SHORT).show();
      			  
      		}
      		
      	});	
      	
    }
    
    
    
    /****** Function to set data in ArrayList *************/
    public void setListData()
    {
    	
    	// Number of stored matches, written by saveRows; the default 0 makes the loop below run
    	// zero times, so an empty store shows an empty list.
    	String matchCount=preferences.getString("broimaches", "0");
    	    	
    	int lastMatch = Integer.parseInt(matchCount)+54;
    	int lastTeam = 54;
    	
    	Log.e("broi ", matchCount+"");
    	
    	// Matches are stored under indices 55 and up, so with a count of 3 lastMatch is 57 and the
    	// loop reads 57, 56, 55, highest index first.
    	for (int i = lastMatch; i > lastTeam; i--) {
        
            final ListModel sched = new ListModel();
            
            String tim1 = preferences.getString("gettim1"+i, "0z");
            String tim2 = preferences.getString("gettim2"+i, "0z");
            String mdata1 = preferences.getString("getmdata1"+i, "0z");
            String mdata2 = preferences.getString("getmdata2"+i, "0z");
            String mclock = preferences.getString("getmclock"+i, "0z");
            String rezultat = preferences.getString("getrezultat"+i, "0z");
             
            // Numeric cells were stored as text such as "5.0", so stripDecimal turns it into "5"
            // before parsing.
            int itim1=Integer.parseInt(stripDecimal(tim1));
            int itim2=Integer.parseInt(stripDecimal(tim2));
            // Team rows were saved at list indices 23 to 54, so team number t is named under key
            // getotb(t+23); team 1 reads getotb24.
            int  c1 = itim1+23;
            int  c2 = itim2+23;
            
            
            String tim1name = preferences.getString("getotb"+c1, "0z");
            String tim2name = preferences.getString("getotb"+c2, "0z");
            
            
            int imclock;
            
            // Converts the stored hour into local minutes: the hour is shifted by 3, turned into
            // minutes, and the device zone offset is added, or subtracted when negative. For
            // mclock "18.0" and offset +0200: (18+3)*60 + 120 = 1380, which is 23:00.
            if(isNegativeTimeZone())
            imclock=((Integer.parseInt(stripDecimal(mclock))+3)*60)-((Integer.parseInt(timeZoneHours())*60)+Integer.parseInt(timeZoneMinutes()));
            else
            imclock=((Integer.parseInt(stripDecimal(mclock))+3)*60)+((Integer.parseInt(timeZoneHours())*60)+Integer.parseInt(timeZoneMinutes()));
            
            
            int mdat1;
            // Past midnight the time wraps and the day number goes up by one. For mclock "21.0"
            // and offset +0100: 24*60 + 60 = 1500, so imclock becomes 60, the day rises by 1 and
            // the time shows as 1:00.
            if(imclock>=1440)
            {
            	imclock=imclock-1440;
            	mdat1=Integer.parseInt(stripDecimal(mdata1))+1;
            }
            else
            {
            	mdat1=Integer.parseInt(stripDecimal(mdata1));
            }
            
            int c=imclock/60;
            int m=imclock%60;
            
            String min; 
            	// A zero minute is shown as "00"; any other minute uses Integer.toString as is.
            	if(m == 0)
            	min="00";
            	else
            	min=Integer.toString(m);
            
            sched.settext1(tim1name);
            sched.settext2(tim2name);
            // Day number, a dot, mdata2 exactly as stored, then a line break and hour:minute.
            sched.setdata((mdat1)+"."+mdata2+"\n"+c+":"+min);
            sched.setresult(rezultat);
            // An out-of-range team number leaves the flag at ListModel's default of 0.
            if (itim1 >= 0 && itim1 < mImageIds.length)
            sched.setflag1(mImageIds[itim1]);
            if (itim2 >= 0 && itim2 < mImageIds.length)
            sched.setflag2(mImageIds[itim2]);
            
            /******** Take Model Object in ArrayList **********/
            CustomListViewValuesArr.add( sched );
        
        }
        
    }
    public void onItemClick(int mPosition)
    {
       ListModel tempValues = CustomListViewValuesArr.get(mPosition);
    } 
    
    /**
     * Drops the last two characters, removing the ".0" that parseExcel appends to numeric cells,
     * so "12.0" becomes "12". The input needs at least two characters, or substring throws.
     */
    public String stripDecimal(String s)
    {
    	int k = s.length()-2;
    	String colName = s.substring(0,k);
    return colName;
    }
    
    /**
     * Pattern "Z" renders the offset as a sign, two hour digits and two minute digits, such as
     * "+0530"; this returns the hour digits "05". SimpleDateFormat formats in the default time
     * zone, so the GMT calendar only supplies the instant and the offset is the device's.
     */
    public static String timeZoneHours() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
         
        String timeZoneStr = sdf.format(cal.getTime());
            
            return timeZoneStr.substring(1,3);
            
        }
    	   
/**
 * Same formatted offset as timeZoneHours, returning the minute digits: "30" for "+0530".
 */
public static String timeZoneMinutes() {
            
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("Z");
             
            String timeZoneStr = sdf.format(cal.getTime());
            
                return timeZoneStr.substring(3,5);
                
            }

/**
 * True when the formatted offset starts with "-", which tells setListData to subtract the offset
 * rather than add it.
 */
public static boolean isNegativeTimeZone() {
    
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
    SimpleDateFormat sdf = new SimpleDateFormat("Z");
    
    String timeZoneStr = sdf.format(cal.getTime());
    if(timeZoneStr.substring(0,1).equals("-"))
         return true;
         else
        		 
    return false;
        
    }

/**
 * True only when an active network exists and reports itself connected.
 */
private boolean isNetworkAvailable() {
	ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	return activeNetworkInfo != null && activeNetworkInfo.isConnected();
}

/**
 * Writes each parsed row under keys suffixed by its list index, and the index picks the field set:
 * below 23 player fields, 23 to 54 team table fields, 55 and above match fields. Each row gets its
 * own editor and commit.
 */
private void saveRows() {
	
	int l=shoppingCartList.size();
	
	for (int i = 0; i < l; i++) {
	  ShoppingCart shoppingCart = shoppingCartList.get(i);
	  SharedPreferences.Editor editor = preferences.edit();	
	  
	  if(i<23){
	   
	  editor.putString("getnumber"+i, shoppingCart.getnumber());
	  editor.putString("getfname"+i, shoppingCart.getfname());
	  editor.putString("getlname"+i, shoppingCart.getlname());
	  editor.putString("getteam"+i, shoppingCart.getteam());
	  editor.putString("getpos"+i, shoppingCart.getpos());
	  editor.putString("getcaps"+i, shoppingCart.getcaps());
	  editor.putString("getgoal"+i, shoppingCart.getgoal());
	  editor.putString("getyear"+i, shoppingCart.getyear());
	  editor.putString("getheight"+i, shoppingCart.getheight());
	  editor.putString("getteamyc"+i, shoppingCart.getteamyc());
	  editor.putString("getteamrc"+i, shoppingCart.getteamrc());
	  }
	 else if(i<55){
		 editor.putString("getotb"+i, shoppingCart.getotb());
		  editor.putString("getgroup"+i, shoppingCart.getgroup());
		  editor.putString("getmp"+i, shoppingCart.getmp());
		  editor.putString("getw"+i, shoppingCart.getw());
		  editor.putString("getd"+i, shoppingCart.getd());
		  editor.putString("getl"+i, shoppingCart.getl());
		  editor.putString("getgf"+i, shoppingCart.getgf());
		  editor.putString("getga"+i, shoppingCart.getga());
		  editor.putString("getgd"+i, shoppingCart.getgd());
		  editor.putString("getptc"+i, shoppingCart.getptc());
		  editor.putString("getyc"+i, shoppingCart.getyc());
		  editor.putString("getrc"+i, shoppingCart.getrc());
	 }
	 else {
	  
		 editor.putString("gettim1"+i, shoppingCart.gettim1());
		 editor.putString("gettim2"+i, shoppingCart.gettim2());
		 editor.putString("getmdata1"+i, shoppingCart.getmdata1());
		 editor.putString("getmdata2"+i, shoppingCart.getmdata2());
		 editor.putString("getmclock"+i, shoppingCart.getmclock());
		 editor.putString("getrezultat"+i, shoppingCart.getrezultat());
		 // Rewritten for every match row, so afterwards it holds the last index minus 54; with
		 // match rows at 55 to 80 that is 26, the count setListData loops over.
		 editor.putString("broimaches", (i-54)+"");
	 }
	   Log.e("zapisvane", "getnumber"+i);
	  editor.commit();
	 }
	
}

public void excelURL(String url) {
	  Log.v(LOG_TAG, url);
	//Create AsynchronousTask instance & Call Execute method by passing URL in string format
	new ExcelURL().execute(url);
	}

	/**
	 * Downloads the sheet and parses it in doInBackground. Any failure calls cancel(true), so
	 * AsyncTask runs onCancelled instead of onPostExecute and the stored data is not touched.
	 */
	private class ExcelURL extends AsyncTask<String, Void, String> {
	  /**
	   * Connection timeout is 3 seconds; WAIT_TIMEOUT serves both as the socket read timeout and
	   * as the wait for a pooled connection.
	   */
	  private static final int CONNECTION_TIMEOUT = 3 * 1000;
	  private static final int WAIT_TIMEOUT = 30 * 1000;
	  private final HttpClient httpclient = new DefaultHttpClient();
	  final HttpParams params = httpclient.getParams();
	  HttpResponse response;
	  /**
	   * Holds the last error message and stays null after a successful download; onPostExecute
	   * does not read it.
	   */
	  private String content = null;
	  //This ProgresDialog will be used to display ProgressBar in UI
	  private ProgressDialog dialog = new ProgressDialog(CustomListViewAndroidExample.this);
	  @Override
	  protected void onPreExecute() {
		//Display Dialog with Message
	   dialog.setMessage("Das Abrufen von Daten ... Bitte warten ...");
	   dialog.show();
	  }
	  //doInBackground is overridden where the Asynchronous tasks are performed
	  @Override
	  protected String doInBackground(String... uri) {
	   try{
	   //Api where the string url is passed as parameter	
	   String URL =uri[0];
	  //Timeouts are set to create a call	
	  HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
	  HttpConnectionParams.setSoTimeout(params, WAIT_TIMEOUT);
	  ConnManagerParams.setTimeout(params, WAIT_TIMEOUT);
	   //Url to API is passed and GET method is called
	    HttpGet httpGet = new HttpGet(URL);
	    this.response=this.httpclient.execute(httpGet);
	    //Response is obtained once Excel sheet is successfully downloaded
	    final StatusLine statusLine = response.getStatusLine();
	    // Any status other than 200 closes the body stream and becomes an IOException, which the
	    // catch below turns into a cancel.
	    if (statusLine.getStatusCode() != HttpStatus.SC_OK){
	            Log.w("HTTP1:" , statusLine.getReasonPhrase());
	            response.getEntity().getContent().close();
	            throw new IOException(statusLine.getReasonPhrase());
	    }else{
	    	//Call to method parseExcel is made by passing inputStream
	    	parseExcel(response.getEntity().getContent());
	    }
	  } catch (ClientProtocolException e)  {
	   Log.w("HTTP2:" , e);
	   content = e.getMessage();
	   cancel(true);
	  } catch (IOException e) {
	   Log.w("HTTP3:" , e);
	   content = e.getMessage();
	   cancel(true);
	  } catch (Exception e) {
	   Log.w("HTTP4:" , e);
	   content = e.getMessage();
	   cancel(true);
	  }
	 // Runs after every caught failure as well as on success, releasing the client's connections.
	 httpclient.getConnectionManager().shutdown();
	 return content;
	 }

	@Override
	  protected void onCancelled() {
		//Dialog is dismissed and Toast is displayed for error
	   dialog.dismiss();
	   Toast toast= Toast.makeText(CustomListViewAndroidExample.this, "Error connecting to Server" , Toast.LENGTH_LONG);
	   //Position of Toast is set by calling setGravity
	   toast.setGravity(Gravity.TOP, 25, 400);
	   toast.show();
	 }
	 @Override
	 protected void onPostExecute(String content) {
	  dialog.dismiss();
	  // Order matters: saveRows must store the parsed rows before setListData reads them back, and
	  // the list is cleared first so the rows are not added twice.
	  saveRows();
	  CustomListViewValuesArr.clear();
	  setListData();
	  adapter.notifyDataSetChanged();
	 }
	 //parseExcel method is defined here by passing InputStream as parameter
		 private void parseExcel(InputStream fis) {
		     //ArrayList of type shoppingCartList is created    
			 shoppingCartList = new ArrayList<ShoppingCart>();
			   
			   try { 
			   // Only the first sheet is read; a stream that is not a valid .xls workbook throws
			   // and cancels the task.
			   HSSFWorkbook myWorkBook = new HSSFWorkbook(fis);
			   HSSFSheet mySheet = myWorkBook.getSheetAt(0); 
			   Iterator<Row> rowIter = mySheet.rowIterator();
			   // Counts cells across all rows, not per row, so the block a cell belongs to depends
			   // on how many cells came before it. The first 253 go to player setters, up to 637
			   // to team table setters, and the rest to match setters. Adding or removing cells in
			   // earlier rows shifts these boundaries.
			   int cellCount=0;
			    while (rowIter.hasNext()) {
			     // Rows numbered 0 and 1 are skipped as headings; every other row becomes one
			     // ShoppingCart.
			     HSSFRow myRow = (HSSFRow) rowIter.next();
			      //Skipped the Headings on the excel sheet
			     if (myRow.getRowNum()<2)
			     {
			      continue;
			     }
			     //ShoppingCart object is created to add all info's
			      ShoppingCart shoppingCart = new ShoppingCart();
			      //Excel sheet is scanned and parsed row wise and each cell is delivered to the arrayList of shoppingCart
			      Iterator<Cell> cellIter = myRow.cellIterator();
			      while (cellIter.hasNext()) {
			       HSSFCell myCell = (HSSFCell) cellIter.next();
			       String iString;
			       // Every cell that is not a string is read as a number and turned into text such
			       // as "7.0", which stripDecimal later trims.
			       if(myCell.getCellType()==HSSFCell.CELL_TYPE_STRING)
			            iString=myCell.getStringCellValue();
			       else
			    	   iString=myCell.getNumericCellValue()+"";
			       
			       Log.v(LOG_TAG,iString);
			           cellCount++;
			    	   Log.e("mybroi", " "+cellCount);
			    	   
			    	   // the running cell count decides which block of the sheet is being read
			    	   if(cellCount<254)
			    	   {
			       
			         switch (myCell.getColumnIndex()){
			          case 0://Column
			              shoppingCart.setnumber(iString);
			              break;
			          case 1:
			        	  shoppingCart.setfname(iString);
			              break;
			          case 2:
			        	  shoppingCart.setlname(iString);
			              break;
			          
			          case 3:
			        	  shoppingCart.setcaps(iString);
			              break;
			          
			          case 4:
			        	  shoppingCart.setgoal(iString);
			              break;
			          case 5:
			        	  shoppingCart.setyear(iString);
			              break;
			              
			          case 6:
			        	  shoppingCart.setheight(iString);
			              break;
			          case 7:
			        	  shoppingCart.setteam(iString);
			              break;
			          case 8:
			        	  shoppingCart.setpos(iString);
			              break;
			              
			          case 9:
			        	  shoppingCart.setteamyc(iString);
				              break;
			          
			          case 10:
			        	  shoppingCart.setteamrc(iString);
				              break;      
			              
			         }  }
			             
			    	   else if(cellCount<638)
				    	   {
				       
				         switch (myCell.getColumnIndex()){
				          case 0://Column
				        	  shoppingCart.setotb(iString);
				              break;
				          case 1:
				        	  shoppingCart.setgroup(iString);
				              break;
				          case 2:
				        	  shoppingCart.setmp(iString);
				              break;
				          
				          case 3:
				        	  shoppingCart.setw(iString);
				              break;
				          
				          case 4:
				        	  shoppingCart.setd(iString);
				              break;
				          case 5:
				        	  shoppingCart.setl(iString);
				              break;
				              
				          case 6:
				        	  shoppingCart.setgf(iString);
				              break;
				          case 7:
				        	  shoppingCart.setga(iString);
				              break;
				          case 8:
				        	  shoppingCart.setgd(iString);
				              break;
				              
				          case 9:
				        	  shoppingCart.setptc(iString);
					              break;
				          
				          case 10:
				        	  shoppingCart.setyc(iString);
					              break;
				          case 11:
				        	  shoppingCart.setrc(iString);
				              break;  
				         }  }   
			    	   else
				    	   {
				       
				         switch (myCell.getColumnIndex()){
				          case 0://Column
				        	  shoppingCart.settim1(iString);
				              break;
				          case 1:
				        	  shoppingCart.settim2(iString);
				              break;
				          case 2:
				        	  shoppingCart.setmdata1(iString);
				              break;
				          
				          case 3:
				        	  shoppingCart.setmdata2(iString);
				              break;
				          
				          case 4:
				        	  shoppingCart.setmclock(iString);
				              break;
				          case 5:
				        	  shoppingCart.setrezultat(iString);
				              break;
				         }  }              
			       
			       }
			      
			      // The row is kept even if none of its cells matched a column case.
			      shoppingCartList.add(shoppingCart);
			   }
			  }
			 catch(Exception e) {
			     e.printStackTrace();
			     // Cancelling here keeps onPostExecute, and so saveRows, from running with a
			     // partly filled list.
			     cancel(true);
			 }
		 }
	}

	
}
