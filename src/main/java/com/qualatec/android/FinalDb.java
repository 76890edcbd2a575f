/*
 * Maps plain bean classes to SQLite tables by reflection. Each class gets a table of its simple
 * name, with one column per instance field except iid, plus the autoincrement iid key. Every
 * public call runs checkTableExist first, so tables appear on first use. Columns are declared
 * without types: values writes booleans as 0 or 1 and other non-Integer values as text, and
 * findAllBySql turns them back by each field's type. save and update need the bean class to
 * declare an int field named iid, which carries the row key between the object and its row.
 */
package com.qualatec.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite数据库: a table per bean class, named like the class, with a column per field and the
 * auto-increment key iid.
 */
public class FinalDb {
	private static final String KEY = "iid";
	private final SQLiteDatabase db;

	/**
	 * The helper's create and upgrade hooks are empty; tables come from checkTableExist, not from
	 * the database version.
	 */
	private FinalDb(Context context, String dbName, int dbVersion) {
		db = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public static FinalDb create(Context context, String dbName, int dbVersion) {
		return new FinalDb(context, dbName, dbVersion);
	}

	/** Creates the bean's table when it doesn't exist yet. */
	public void checkTableExist(Class<?> clazz) {
		// A class with fields a and b gives CREATE TABLE IF NOT EXISTS Name (iid INTEGER PRIMARY
		// KEY AUTOINCREMENT, a, b); fields added to the class later are not added to a table that
		// already exists.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(clazz.getSimpleName())
				.append(" (").append(KEY).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(clazz)) {
			sql.append(", ").append(field.getName());
		}
		db.execSQL(sql.append(")").toString());
	}

	/** Inserts the bean and sets its iid. */
	public void save(Object bean) throws IllegalAccessException {
		checkTableExist(bean.getClass());
		// insert returns the new row id, or -1 when the insert fails, and that value is then
		// written into iid.
		long iid = db.insert(bean.getClass().getSimpleName(), null, values(bean));
		field(bean.getClass(), KEY).setInt(bean, (int) iid);
	}

	/** Writes the bean over the row with its iid. */
	public void update(Object bean) throws IllegalAccessException {
		checkTableExist(bean.getClass());
		// The row is matched by the bean's current iid, so a bean that was never saved or read
		// back has iid 0 and matches no row.
		db.update(bean.getClass().getSimpleName(), values(bean), KEY + "=?",
				new String[] { String.valueOf(field(bean.getClass(), KEY).getInt(bean)) });
	}

	public void deleteAll(Class<?> clazz) {
		checkTableExist(clazz);
		db.delete(clazz.getSimpleName(), null, null);
	}

	public <T> List<T> findAll(Class<T> clazz) throws Exception {
		checkTableExist(clazz);
		return findAllBySql(clazz, "select * from " + clazz.getSimpleName());
	}

	/** All rows, in the order given as SQL, e.g. " iid desc ". */
	public <T> List<T> findAll(Class<T> clazz, String orderBy) throws Exception {
		checkTableExist(clazz);
		return findAllBySql(clazz, "select * from " + clazz.getSimpleName() + " order by " + orderBy);
	}

	/** The rows the query selects, as beans: each column sets the field of its name. */
	public <T> List<T> findAllBySql(Class<T> clazz, String sql) throws Exception {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				// Each row builds a bean through the class's no-argument constructor.
				T bean = clazz.getDeclaredConstructor().newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Columns with no field of the same name, and NULL values, are skipped and
					// leave the field at its default; iid is filled here as well, because field
					// looks names up directly and not through columns.
					Field field = field(clazz, cursor.getColumnName(i));
					if (field == null || cursor.isNull(i)) {
						continue;
					}
					Class<?> type = field.getType();
					// Any field type other than int or boolean receives the column read as a
					// String, which matches how values stores them.
					if (type == int.class || type == Integer.class) {
						field.set(bean, cursor.getInt(i));
					} else if (type == boolean.class || type == Boolean.class) {
						// Booleans are stored as 1 or 0, so any nonzero value reads back as true.
						field.set(bean, cursor.getInt(i) != 0);
					} else {
						field.set(bean, cursor.getString(i));
					}
				}
				list.add(bean);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static ContentValues values(Object bean) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(bean.getClass())) {
			// Boxing makes int and boolean fields arrive as Integer and Boolean; a null String is
			// stored as NULL.
			Object value = field.get(bean);
			if (value instanceof Boolean) {
				values.put(field.getName(), (Boolean) value ? 1 : 0);
			} else if (value instanceof Integer) {
				values.put(field.getName(), (Integer) value);
			} else {
				values.put(field.getName(), value == null ? null : value.toString());
			}
		}
		return values;
	}

	/** The bean's own fields but iid and the static ones. */
	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getDeclaredFields()) {
			// Static fields are left out because they are not per-object data, and iid is left out
			// so the table's autoincrement key fills it.
			if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals(KEY)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * Looks up only fields the class declares itself, not inherited ones, and returns null when
	 * there is no such field.
	 */
	private static Field field(Class<?> clazz, String name) {
		try {
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			return null;
		}
	}
}
