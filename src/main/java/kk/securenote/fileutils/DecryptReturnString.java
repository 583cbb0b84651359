/*
 * Decrypts a whole file into memory and keeps the result as a String. The constructor builds a
 * DES/CBC cipher from the password, then streams the file through decrypt into a byte buffer.
 * getOutput returns that text, or null if any step in the constructor threw. The key and IV are
 * built the same way as in EncryptaFile, so it reads files that class wrote with the same
 * password.
 */
package kk.securenote.fileutils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DecryptReturnString
{
	Cipher dcipher;
	String output = null;
	byte[] buf = new byte[1024];

	public DecryptReturnString(File infile, String password)
	{
		try
		{
			// A name with no dot gives lastIndexOf -1, so substring throws, and output stays null.
			String extension = infile.getName().substring(infile.getName().lastIndexOf("."), infile.getName().length());
			String temp1 = infile.toString();
			
			// Create a secret key
			SecretKey key = null;
			// DESKeySpec takes the first 8 bytes of the password bytes and throws if there are
			// fewer than 8.
			DESKeySpec keySpec = new DESKeySpec(password.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			key = keyFactory.generateSecret(keySpec);

			System.out.println("key = " + key);
			AlgorithmParameterSpec paramSpec = new IvParameterSpec(new byte[8]);
			dcipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

			// Decrypt bytes from a file
			FileInputStream in = new FileInputStream(temp1);
			OutputStream out = new ByteArrayOutputStream();		
			output=decrypt(in, out);
			
		} catch (Exception e)
		{
			Log.i("DecryptRetunString", e.toString());
		}
	}

	/**
	 * Wraps in with dcipher so each read returns plaintext, and copies it into out in 1024-byte
	 * chunks; if an IOException occurs, the result is the empty string.
	 */
	public String decrypt(InputStream in, OutputStream out) 
	{
		String s="";
		try 
		{
			// Bytes read from in will be decrypted
			in = new CipherInputStream(in, dcipher);

			int numRead = 0;
			while ((numRead = in.read(buf)) >= 0) 
			{
				out.write(buf, 0, numRead);
			}
			out.close();
			in.close();
			// Converts the collected bytes using the platform's default charset.
			s = out.toString();
		} catch (IOException e) 
		{
			System.out.println(e);
		}
		return s;
	}

	public String getOutput() 
	{
		return output;
	}
}
