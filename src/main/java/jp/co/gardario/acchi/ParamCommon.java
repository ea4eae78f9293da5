/*
 * Holds the tap receiver shared by every mode. The field is final, so one receiver serves for the
 * life of this object.
 */
package jp.co.gardario.acchi;

/************************************************************************
 *                                                                      *
 * あっちむいてホイ (Android application)                                *
 *                                                                      *
 * Game parameters shared by every mode                                 *
 *                                                                      *
 ************************************************************************/
public class ParamCommon
{
	public final CTouchReceiver touchReceiver = new CTouchReceiver();
}
