/*
 * Opens SQLite databases shipped in the app's assets through one shared manager. init must run
 * before getInstance, which otherwise throws. openDatabase reuses a cached connection that is
 * still open. Otherwise it copies the asset into the database directory if the file is missing,
 * then opens that file read-only.
 */
package com.ZalnoVan.MengEnZhuChe;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 管理assets中自带的数据库：第一次打开时复制到应用的数据库目录，之后复用已打开的连接
 */
public final class DatabaseManager {
	private static DatabaseManager instance;
	private final Context context;
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private DatabaseManager(Context context) {
		this.context = context;
	}

	public static synchronized void init(Context context) {
		Context appContext = context.getApplicationContext();
		// A different application context replaces the whole manager, together with its cache of
		// connections.
		if (instance == null || instance.context != appContext) {
			instance = new DatabaseManager(appContext);
		}
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("DatabaseManager.init has not been called");
		}
		return instance;
	}

	/**
	 * 打开assets中名为name的数据库(只读)
	 */
	public synchronized SQLiteDatabase openDatabase(String name) {
		SQLiteDatabase database = databases.get(name);
		if (database != null && database.isOpen()) {
			return database;
		}
		File file = context.getDatabasePath(name);
		// An existing file is always reused, so a changed asset never replaces a database already
		// on the device.
		if (!file.exists()) {
			copyFromAssets(name, file);
		}
		database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		databases.put(name, database);
		return database;
	}

	private void copyFromAssets(String name, File file) {
		file.getParentFile().mkdirs();
		// The copy goes to name + ".tmp" first, so a failed copy leaves nothing under the real
		// name and the next call copies again.
		File partial = new File(file.getPath() + ".tmp");
		try {
			InputStream input = context.getAssets().open(name);
			OutputStream output = new FileOutputStream(partial);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			output.close();
			input.close();
		} catch (IOException e) {
			partial.delete();
			throw new IllegalStateException("cannot copy " + name + " from assets", e);
		}
		partial.renameTo(file);
	}
}
