/*
 * Path of uuid.txt under external storage, resolved once when the class loads.
 */
package com.qualatec.twgame.tools;

import android.os.Environment;

/**
 * SD卡上的文件路径
 */
public class FilePath {
	public static final String UUID_Path = Environment.getExternalStorageDirectory() + "/com/game/userMsg/uuid.txt";
}
