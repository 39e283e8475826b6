/*
 * Date-time wheel contract: year bounds, initial fields, cyclic scrolling, and reading the chosen
 * time.
 */
package com.prideren.azl.Interface;

public interface WheelIntferface
{
	public void setStartYear (int startyear);
	public void setEndYear (int endyear);
	public void setPicker(int year, int month, int day, int h, int m, int s);
	public String getTime();
	public void setCyclic(boolean cyclic);
}
