/*
 * Builds and opens the SQLite database behind MineDatabase at schema version 8, with one FTS4
 * virtual table named Mine. The open helper's delegate creates the tables, drops them on
 * destructive migration, and checks on open that the existing table matches the expected
 * definition. It also passes create, open and destructive-migration events to any registered
 * callbacks. The invalidation tracker maps Mine to its content shadow table so that writes notify
 * observers. A single MineDao is created lazily and shared.
 */
package com.pellafen.mines;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class MineDatabase_Impl extends MineDatabase {
  /**
   * The field is volatile so that the unsynchronized first check in mineDao() sees a fully built
   * DAO published by another thread.
   */
  private volatile MineDao _mineDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // FTS4 keeps the row data in a Mine_content shadow table, which the invalidation tracker
        // below relies on.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `Mine` USING FTS4(`id` INTEGER NOT NULL, `site_name` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `state_and_county` TEXT NOT NULL, `commod` TEXT NOT NULL, `dev_stat` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a523b907c839f8746242a99bab3fd17')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Mine`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker is initialised and before the callbacks run,
        // so both can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before migrating so that they cannot fire during schema
        // changes.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashSet<String> _columnsMine = new HashSet<String>(7);
        _columnsMine.add("id");
        _columnsMine.add("site_name");
        _columnsMine.add("latitude");
        _columnsMine.add("longitude");
        _columnsMine.add("state_and_county");
        _columnsMine.add("commod");
        _columnsMine.add("dev_stat");
        final FtsTableInfo _infoMine = new FtsTableInfo("Mine", _columnsMine, "CREATE VIRTUAL TABLE IF NOT EXISTS `Mine` USING FTS4(`id` INTEGER NOT NULL, `site_name` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `state_and_county` TEXT NOT NULL, `commod` TEXT NOT NULL, `dev_stat` TEXT NOT NULL)");
        final FtsTableInfo _existingMine = FtsTableInfo.read(_db, "Mine");
        if (! _infoMine.equals(_existingMine)) {
          return new RoomOpenHelper.ValidationResult(false, "Mine(com.pellafen.mines.Mine).\n"
                  + " Expected:\n" + _infoMine + "\n"
                  + " Found:\n" + _existingMine);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8a523b907c839f8746242a99bab3fd17", "f2140542d4eef01fd6e4d230b594a564");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Writes to an FTS table land in its content table, so this mapping makes changes to
    // Mine_content notify observers of Mine.
    _shadowTablesMap.put("Mine", "Mine_content");
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Mine");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, because deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Mine`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run even if the delete fails. VACUUM is skipped while an outer
      // transaction is still open, since SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MineDao.class, MineDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MineDao mineDao() {
    if (_mineDao != null) {
      return _mineDao;
    } else {
      synchronized(this) {
        if(_mineDao == null) {
          _mineDao = new MineDao_Impl(this);
        }
        return _mineDao;
      }
    }
  }
}
