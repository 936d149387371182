package net.a.a.c;

/**
 * Stand-in for the renamed zip exception that DownloadTask throws and catches; carries zip4j's
 * ZipException message.
 */
public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
