package com.example.deutschenationalmannschaft2014free;

public class ListModel {
	
	private String CompanyName="";
	private String Image="";
	private String Url="";
	private String my="";
	private String text1="";
	private String text2="";
	private String chas="";
	private String data="";
	private int imgmy1=0;
	private int imgmy2=0;
	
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
	
	public void setchas(String chas){
	   this.chas = chas;
	}
	
	public void setdata(String data){
	   this.data = data;
	}
	public void setimgmy1(int imgmy1){
	   this.imgmy1 = imgmy1;
	}
	public void setimgmy2(int imgmy2){
	   this.imgmy2 = imgmy2;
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
	public String getchas(){
	   return chas;
	}
	
	public String getdata(){
	   return data;
	}
	public int getimgmy1(){
		   return imgmy1;
		}
	public int getimgmy2(){
		   return imgmy2;
		}
}
