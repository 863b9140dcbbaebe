/*
 * Content provider that exposes one file, PicPaths.tempPicName in the app's files directory, as a
 * JPEG through openFile. onCreate makes sure the file exists, and openFile opens it in the
 * requested mode. The query and change methods do nothing.
 */
package com.ZalnoVan.cropImage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ZalnoVan.util.PicPaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 没有SD卡时，拍照的临时图片存放在应用内部存储，通过这个Provider交给相机写入
 */
public class InternalStorageContentProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.ZalnoVan.MengEnZhuChe.cropImage/");

	@Override
	public boolean onCreate() {
		try {
			File picture = new File(getContext().getFilesDir(), PicPaths.tempPicName);
			if (!picture.exists()) {
				picture.createNewFile();
			}
			return true;
		} catch (IOException e) {
			// Returning false reports a failed start when the empty file cannot be created.
			return false;
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File picture = new File(getContext().getFilesDir(), PicPaths.tempPicName);
		// The uri is ignored, so every uri maps to the same file. parseMode turns a mode such as
		// "rw" into read-write flags.
		return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
