/*
 * Builds file names for captured media from the current time: "img_" plus a timestamp plus ".jpg"
 * for photos, and "video_" plus the same kind of timestamp plus ".mp4" for videos.
 */
package com.smart.shootoff;

import com.smart.tools.StringUtils;

public class FileNameUtil
{
	/**
	 * 生成拍照照片名称
	 */
	public static String getPhotoName() {
		StringBuilder nameBuffer = new StringBuilder("img_");
		String filename = StringUtils.getDateForNameFromLongTime( System.currentTimeMillis());
		nameBuffer.append(filename).append(".jpg");
		return nameBuffer.toString();
	}
	
	/**
	 * 生成录制视频名称
	 */
	public static String getVideoName() {
		StringBuilder nameBuffer = new StringBuilder("video_");
		String filename = StringUtils.getDateForNameFromLongTime( System.currentTimeMillis() );
		nameBuffer.append(filename).append(".mp4");
		return nameBuffer.toString();
	}
}
