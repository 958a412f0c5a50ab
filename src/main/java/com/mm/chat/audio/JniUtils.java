/*
 * Loads the native library "mad" when the class first initializes and declares the native audio
 * methods it implements.
 */
package com.mm.chat.audio;

public class JniUtils {
	public int audioIndex;
	static {
		// 加载动态库
		System.loadLibrary("mad");
	}

	public native int  initAudioPlayer(String path,int second);
	public native int getAudioBuf(short[] buf,int freq);
	public native void closeAduioFile();
	public native int getAudioSamplerate();
}
