/*
 * Reads a UTF-8 text file line by line into one string and remembers its name, which fileExtension
 * then uses.
 */
package kk.securenote.fileutils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ReadFile
{
   StringBuffer str;
   String filename;

   public String getFileContent(String fname) 
   {
		try 
		{
			str=new StringBuffer("");
			filename = fname;
			FileInputStream ff1 = new FileInputStream(filename);
			InputStreamReader is1 = new InputStreamReader(ff1, "UTF-8");
			BufferedReader fin = new BufferedReader(is1);
			String s;
			while ((s = fin.readLine()) != null) 
			{
				// Every line gets "\n", so "\r\n" endings become "\n", and a last line with no
				// newline gains one.
				str.append(s+"\n");
			}
			fin.close();

		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return str.toString();
	}
   
   public String fileExtension()
   {
	   // This needs getFileContent first, or filename is null. For "a.txt" it gives "txt"; with no
	   // dot, -1+1 is 0, so the whole name comes back.
	   String s=filename.substring(filename.lastIndexOf(".")+1);
	   return s;
   }
}
