/*
 * Serializable row record shown by CustomHolidayListAdapter, holding two strings and three ints as
 * public fields, also reachable through lowercase get and set pairs that read and write those
 * fields directly.
 */
package com.taldarex.caledarDaily2016;

import java.io.Serializable;

class Holiday implements Serializable {
	public String title,line2;
	public int catgid,holidayid,dayofyear;
    public int getcatgid() {
		return  catgid;
    }
    public void setcatgid(int catgid){
    	this.catgid = catgid;    	
    }
    public String gettitle() {
		return this.title;    	
    }
    public void settitle(String title){
    	this.title = title;    	
    }
    public String getline2() {
		return this.line2;    	
    }
    public void setline2(String line2){
    	this.line2 = line2;    	
    }
    public int getholidayid(){
		return holidayid;    	
    }
    public void setholidayid(int holidayid){
    	this.holidayid=holidayid; 
    }
    public int getdayofyear(){
		return dayofyear;    	
    }
    public void setdayofyear(int dayofyear){
    	this.dayofyear=dayofyear; 
    }
    
    
}
