/*
 * Holds one static password string, empty until assigned.
 */
package kk.securenote.utility;

public class Common 
{
	public static String password="";
}
