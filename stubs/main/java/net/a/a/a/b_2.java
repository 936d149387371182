package net.a.a.a;

import java.io.File;
import java.nio.charset.Charset;

import net.a.a.c.a_2;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Stand-in for the renamed zip file class that DownloadTask calls; hands on to zip4j's ZipFile.
 * b(String) sets the file-name charset, b() is it a valid zip, a() is it encrypted, a(char[]) sets
 * the password, a(String) extracts all into that folder.
 */
public class b_2 {
	private final ZipFile zip;

	public b_2(File file) {
		zip = new ZipFile(file);
	}

	public void b(String charset) {
		zip.setCharset(Charset.forName(charset));
	}

	public boolean b() {
		return zip.isValidZipFile();
	}

	public boolean a() throws a_2 {
		try {
			return zip.isEncrypted();
		} catch (ZipException e) {
			throw new a_2(e.getMessage());
		}
	}

	public void a(char[] password) {
		zip.setPassword(password);
	}

	public void a(String folder) throws a_2 {
		try {
			zip.extractAll(folder);
		} catch (ZipException e) {
			throw new a_2(e.getMessage());
		}
	}
}
