/*
 * Serializable holder of three public strings: title, image200, image400.
 */
package com.taldarex.caledarDaily2016;

import java.io.Serializable;

class MyCalendar implements Serializable {
	public String title,image200,image400;
}
