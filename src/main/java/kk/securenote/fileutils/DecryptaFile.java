package kk.securenote.fileutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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

public class DecryptaFile
{
	Cipher dcipher;
	byte[] buf = new byte[1024];

	public DecryptaFile(File infile, String password)
	{
		try
		{
			String extension = infile.getName().substring(infile.getName().lastIndexOf("."), infile.getName().length());
			String path = infile.getParent();
			String temp1 = infile.toString();
			String temp2 = path + "/test1" + extension;
			
			// Create a secret key
			SecretKey key = null;
			DESKeySpec keySpec = new DESKeySpec(password.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			key = keyFactory.generateSecret(keySpec);

			System.out.println("key = " + key);
			AlgorithmParameterSpec paramSpec = new IvParameterSpec(new byte[8]);
			dcipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

			// Decrypt bytes from a file
			FileInputStream in = new FileInputStream(temp1);
			FileOutputStream out = new FileOutputStream(temp2);
			try {
				decrypt(in, out);
			} catch (IOException e) {
				// Keep the original file: drop the partial output
				new File(temp2).delete();
				throw e;
			}

			// Replace the original file with the decrypted temporary file
			File f = new File(path + "/test1" + extension);
			String newFile = infile.getParent() + "/" + infile.getName();
			infile.delete();
			File f1 = new File(newFile);

			f.renameTo(f1);
		} catch (Exception e)
		{
			System.out.println(e);
		}
	}

	public void decrypt(InputStream in, OutputStream out) throws IOException {
		try {
			// Bytes read from in will be decrypted
			in = new CipherInputStream(in, dcipher);

			// Read in the decrypted bytes and write the cleartext to out
			int numRead = 0;
			while ((numRead = in.read(buf)) >= 0) {
				out.write(buf, 0, numRead);
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
