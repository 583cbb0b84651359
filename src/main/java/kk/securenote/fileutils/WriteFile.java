/*
 * Writes a string to a file as UTF-8.
 */
package kk.securenote.fileutils;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class WriteFile
{
	String str="";
	String filename;
	public String WriteFileContent(String fname,String content) 
	{
		try 
		{
			filename = fname;
			// An existing file is truncated before content is written.
			FileOutputStream ff1 = new FileOutputStream(filename);
			OutputStreamWriter is1 = new OutputStreamWriter(ff1, "UTF-8");
			BufferedWriter fout = new BufferedWriter(is1);
			fout.write(content);
			fout.close();
			is1.close();
			ff1.close();

		} catch (Exception e) 
		{
			System.out.println(e.toString());
		}
		// The return value is always the empty field, whether or not the write succeeded.
		return str;
	}
}
