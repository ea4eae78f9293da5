package jp.co.gardario.acchi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Run check: asks the game site whether the app may run                *
 *                                                                      *
 ************************************************************************/
public class ProRunCheck
{
	public final static int TIME_OUT = 3000;

	/**
	 * GETs url and returns the answer's body, trimmed. The request runs on its own thread, as
	 * the main thread may not touch the network.
	 */
	public String doGet( final String url ) throws Exception
	{
		final String[] body = new String[1];
		final Exception[] error = new Exception[1];
		Thread t = new Thread() {
			public void run() {
				try {
					URLConnection conn = new URL(url).openConnection();
					conn.setConnectTimeout(TIME_OUT);
					conn.setReadTimeout(TIME_OUT);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					for( int n; (n = in.read(buf)) > 0; ){
						out.write(buf, 0, n);
					}
					in.close();
					body[0] = out.toString("UTF-8").trim();
				} catch (Exception e) {
					error[0] = e;
				}
			}
		};
		t.start();
		t.join();
		if( error[0] != null ){
			throw error[0];
		}
		return body[0];
	}
}
