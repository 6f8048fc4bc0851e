/*
 * Holds the values shown for one row of the match list: two team names, a date and time text, a
 * result and two flag drawable ids. Strings default to empty and ids to 0, so an unset field never
 * reads as null. Only plain setters and getters; CompanyName, Image, Url and my are never set by
 * setListData.
 */
package com.example.deutschenationalmannschaft2014free;

public class ListModel {
	
	private String CompanyName="";
	private String Image="";
	private String Url="";
	private String my="";
	private String text1="";
	private String text2="";
	private String result="";
	private String data="";
	/**
	 * Drawable resource ids; 0 remains when setListData finds the team number outside its flag
	 * array.
	 */
	private int flag1=0;
	private int flag2=0;
	
	/*************  CustomAdapter Getter Setter *******************/
	public void setCompanyName(String CompanyName){
	   this.CompanyName = CompanyName;
	}

	public void setImage(String Image){
	   this.Image = Image;
	}

	public void setUrl(String Url){
	   this.Url = Url;
	}
	
	public void setmy(String my){
	   this.my = my;
	}
	
	public void settext1(String text1){
	   this.text1 = text1;
	}
	
	public void settext2(String text2){
	   this.text2 = text2;
	}
	
	public void setresult(String result){
	   this.result = result;
	}
	
	public void setdata(String data){
	   this.data = data;
	}
	public void setflag1(int flag1){
	   this.flag1 = flag1;
	}
	public void setflag2(int flag2){
	   this.flag2 = flag2;
	}
	
	public String getCompanyName(){
	   return CompanyName;
	}

	public String getImage(){
	   return Image;
	}

	public String getUrl(){
	   return Url;
	}
	public String getmy(){
	   return my;
	}
	public String gettext1(){
	   return text1;
	}
	public String gettext2(){
	   return text2;
	}
	public String getresult(){
	   return result;
	}
	
	public String getdata(){
	   return data;
	}
	public int getflag1(){
		   return flag1;
		}
	public int getflag2(){
		   return flag2;
		}
}
