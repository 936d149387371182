/*
 * Downloads a zipped pack from a URL on a background thread, unpacks it into a cache folder, and
 * records the unpacked folder in preferences as a suite for its pack code. PackDownloader creates
 * and starts the task and receives progress values while bytes arrive. After extraction, the
 * GameProfile suite list for the code is extended and written back, so the new suite is returned
 * by later loadSuites calls. All failures are printed and end the task, and the finally block
 * closes streams and deletes the downloaded zip in every case.
 */
package net.daltenia.zhaocha.game;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import net.daltenia.zhaocha.GameApp;
import net.daltenia.zhaocha.util.CommonUtils;
import net.daltenia.zhaocha.util.ServerUrls;

final class DownloadTask implements Runnable {
	/**
	 * Receives progress updates, and its 1-based index selects the entry of ServerUrls.codes that
	 * names the pack.
	 */
	final PackDownloader owner;
	private final String url;
	
	DownloadTask(PackDownloader packDownloader, String url) {
		this.owner=packDownloader;
		this.url=url;
	}
	@Override
	public final void run() {
            String realZipFilePath;
            File unzipPath=null;
            File zipFile=null;
            InputStream inputStream=null;
            RandomAccessFile out=null;
            HttpURLConnection urlConnection=null;
            try {
                urlConnection = (HttpURLConnection) new URL(this.url).openConnection();
                // Only an HTTP 200 response leads to download; any other status skips straight to
                // cleanup.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Using url.hashCode() makes the same URL always map to the same zip name and
                    // the same unzip folder.
                    String savePath  = url.hashCode()+".zip";
                    
                    inputStream = urlConnection.getInputStream();
                    int totalLen = urlConnection.getContentLength();
                    
                    String zipCachePath = null;
					if (Gdx.files.isExternalStorageAvailable()) {
						zipCachePath = Gdx.files.getExternalStoragePath()+".zhaocha/.zip_cache";
					} else {
						zipCachePath = Gdx.files.getLocalStoragePath()+".zhaocha/zip_cache";
						
					}
					
					String unzipPathStr = zipCachePath + File.separator + url.hashCode();
					unzipPath = new File(unzipPathStr);
					// If the folder cannot be made the task returns here; the finally block still
					// closes the stream and connection.
					if (!unzipPath.exists()) {
						if (!unzipPath.mkdirs()) {
							System.out.println("下载 文件路径无法创建！！");
							return;
						}
					}
					realZipFilePath = zipCachePath+File.separator+savePath;
					zipFile = new File(realZipFilePath);
					if(!zipFile.exists()){
						zipFile.createNewFile();
					}
					out = new RandomAccessFile(zipFile,"rw");
					
					byte[] bs = new byte[1024];
					int hasRead = 0;
					float progress=0;
					// Progress is sent as 1 minus the fraction received: with 4096 total bytes,
					// after the first 1024 bytes it is 1 - 0.25 = 0.75, falling toward 0 at the
					// end.
					while ((hasRead = inputStream.read(bs)) != -1) {
						out.write(bs, 0, hasRead);
						progress +=hasRead;
						this.owner.setProgress(1-(progress/totalLen));
					}
					
					if(GameApp.bridge!=null){
						GameApp.bridge.showMessage(1, "下载完成,正在解压...");
					}
					System.out.println("下载完成。----> "+zipCachePath);
					try {
						ZipFile zipFile1 = new ZipFile(zipFile);
						// GBK is used to decode entry names stored in the archive.
						zipFile1.setCharset(Charset.forName("GBK"));
						
						// An invalid archive is reported through the catch below, which returns
						// before any suite is recorded.
						if(!zipFile1.isValidZipFile()){//判断压缩文件是否合法
							throw new ZipException("压缩文件不合法,可能被损坏.");
						}
						
						File zipCache = new File(unzipPathStr);
						if(zipCache.isDirectory()){
							if(!zipCache.exists()){
								zipCache.mkdir();
							}
						}
						
						if(zipFile1.isEncrypted()){//判断是否带密码
							zipFile1.setPassword("ZjkjzhAocHa".toCharArray());
						}
						
						zipFile1.extractAll(unzipPathStr);//解压缩
			            
			            System.out.println("解压完成--- > "+unzipPathStr);
						if(GameApp.bridge!=null){
							GameApp.bridge.showMessage(3, "解压完成,祝您游戏愉快！");
						}
					} catch (ZipException e) {
						e.printStackTrace();
						return;
					}
					
					// loadSuites returns the profile's shared list, so appending here also changes
					// that list before it is saved as one comma-joined preference.
					GameProfile profile = GameProfile.getInstance();
					String code = ServerUrls.codes[owner.index-1];
					ArrayList suites = profile.loadSuites(code);
					suites.add(unzipPathStr);
					String value = CommonUtils.join(suites.toArray(), ",");
					GameApp.preferences.putString(code, value);
					GameApp.preferences.flush();
					
}

            }catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(out!=null)
                       out.close();
                    if(inputStream!=null)
                       inputStream.close();
                    if(urlConnection!=null)
                       urlConnection.disconnect();
                    if(zipFile!=null)
                    	System.out.println("解压完成后，删除文件："+zipFile.delete());
                    else if(unzipPath!=null)
                    	System.out.println("解压完成后，删除文件："+unzipPath.delete());
                } catch (IOException e) {
                    e.printStackTrace();  
                }  
            }
            
        }
}
