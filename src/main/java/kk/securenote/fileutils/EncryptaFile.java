/*
 * Encrypts a file in place with DES/CBC/PKCS5Padding, using a key made from the password. The
 * constructor writes ciphertext to a sibling temporary file, deletes the original and renames the
 * temporary file to the original name. Exceptions are printed, not thrown.
 */
package kk.securenote.fileutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class EncryptaFile
{
	Cipher ecipher;
	byte[] buf = new byte[1024];

	public EncryptaFile(File infile, String password) 
	{
		try
		{
			// Create a secret key
			SecretKey key = null;
			String extension = infile.getName().substring(
					infile.getName().lastIndexOf("."),
					infile.getName().length());
			String path = infile.getParent();
			String temp1 = infile.toString();
			// For "/notes/a.txt" this is "/notes/test1.txt", which sits in the same folder, so
			// renameTo stays on one filesystem.
			String temp2 = path + "/test1" + extension;
			DESKeySpec keySpec = new DESKeySpec(password.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			key = keyFactory.generateSecret(keySpec);
			System.out.println("key = " + key);
			// The decrypting classes must build the same IV, or the first block decrypts wrongly.
			AlgorithmParameterSpec paramSpec = new IvParameterSpec(new byte[8]);
			ecipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);

			// Encrypt bytes from a file
			FileInputStream in = new FileInputStream(temp1);
			FileOutputStream out = new FileOutputStream(temp2);
			encrypt(in, out);
			File f = new File(path + "/test1" + extension);
			String newFile = infile.getParent() + "/" + infile.getName();
			// The original is deleted before the rename, because renameTo onto an existing file
			// can fail.
			infile.delete();
			File f1 = new File(newFile);
			f.renameTo(f1);

		} catch (Exception e)
		{
			System.out.println(e);
		}
	}

	public void encrypt(InputStream in, OutputStream out) {
		try {
			// Bytes written to out will be encrypted
			out = new CipherOutputStream(out, ecipher);

			// Read in the cleartext bytes and write to out to encrypt
			int numRead = 0;
			while ((numRead = in.read(buf)) >= 0) {
				out.write(buf, 0, numRead);
			}
			// Closing the CipherOutputStream runs doFinal, which writes the last padded block;
			// without this close the file ends short and cannot be decrypted.
			out.close();
			in.close();
		} catch (IOException e) {
			System.out.println(e);
		}
	}
	
}
