/*
 * Downloads a level number and saves it as the maximum level. run joins two string resources into
 * a URL and reads at most 128 bytes of the reply. It parses them as one integer and passes it to
 * LevelStore.setMaxLevel; any exception is printed and nothing is stored.
 */
package com.sollavo.circle;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class LevelDownloader implements Runnable
{
	private Context context;
	private LevelStore store;
	
	public LevelDownloader(Context context, LevelStore store)
	{
		this.context = context;
		this.store = store;
	}
	
	@Override
	public final void run()
	{
		String directoryUrl = this.context.getString(R.string.serverDirectoryUrl);
		String filename = this.context.getString(R.string.levelFileName);
		String url = directoryUrl + filename;
		InputStream input;
		try
		{
			URL link = new URL(url);
			URLConnection connection = link.openConnection();
			connection.setDoOutput(false);
			connection.setConnectTimeout(60000);
			connection.connect();
			
			connection.getContentLength();
			
			input = new BufferedInputStream(connection.getInputStream());
			
			int count=0;
			int maxCount = 128;
			byte[] buffer = new byte[maxCount];
			int read;
			// Reads until the buffer is full or the stream ends; text with spaces or a trailing
			// newline makes parseInt throw, so no level is saved.
			while (count<maxCount && (read=input.read(buffer,count,maxCount-count))!=-1)
				count+=read;
			input.close();
			if (count>0)
			{
				// Decoded with the platform default charset.
				String levelString = new String(buffer,0,count);
				int level = Integer.parseInt(levelString);
				this.store.setMaxLevel(level);
			}
		}
        catch (Exception exception)
        {
        	exception.printStackTrace();
        }
	}
}
