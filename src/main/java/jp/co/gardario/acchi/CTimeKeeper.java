package jp.co.gardario.acchi;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Timer of a game mode                                                 *
 *                                                                      *
 ************************************************************************/
public class CTimeKeeper
{
	private int key = 0;
	private long startTime = 0;
	private long timeout = 0;

	/**
	 * Starts a timeout of ms for key, unless key's is running already.
	 */
	public void start( int key, long ms )
	{
		if( key != this.key ){
			this.key = key;
			this.startTime = System.currentTimeMillis();
			this.timeout = ms;
		}
	}

	public boolean timeoutOccurred() {
		return System.currentTimeMillis() - startTime >= timeout;
	}
}
