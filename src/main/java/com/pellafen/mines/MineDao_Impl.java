/*
 * Runs the two full-text searches over the Mine table and turns their results into pages of Mine
 * objects. Each query method binds its arguments once into a single statement, then returns a
 * factory. Every data source that factory creates pages through that same statement and maps each
 * page's cursor rows to Mine objects. The database object passed to the constructor supplies both
 * the connection and the change tracking that the data sources watch on the "Mine" table.
 */
package com.pellafen.mines;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MineDao_Impl implements MineDao {
  /**
   * Kept for the data sources to run queries on and to watch for changes to Mine; it is never
   * replaced after construction.
   */
  private final RoomDatabase __db;

  public MineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public DataSource.Factory<Integer, Mine> matchLocation(final String searchTerm) {
    // MATCH runs against the full-text index of the Mine table, so the term follows full-text
    // query syntax rather than a plain equality or LIKE test.
    final String _sql = "SELECT * FROM Mine WHERE state_and_county MATCH ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null term is bound as SQL NULL instead of throwing.
    if (searchTerm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchTerm);
    }
    // The statement is bound here, outside create(), so each data source the factory makes (one
    // after each invalidation) reuses the same bound query.
    return new DataSource.Factory<Integer, Mine>() {
      @Override
      public LimitOffsetDataSource<Mine> create() {
        // LimitOffsetDataSource pages by adding LIMIT/OFFSET to the statement, and it is
        // invalidated when the "Mine" table changes.
        return new LimitOffsetDataSource<Mine>(__db, _statement, false, true, "Mine") {
          @Override
          protected List<Mine> convertRows(Cursor cursor) {
            // Column positions are looked up once per page, not once per row, and a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(cursor, "site_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int _cursorIndexOfStateAndCounty = CursorUtil.getColumnIndexOrThrow(cursor, "state_and_county");
            final int _cursorIndexOfCommod = CursorUtil.getColumnIndexOrThrow(cursor, "commod");
            final int _cursorIndexOfDevStat = CursorUtil.getColumnIndexOrThrow(cursor, "dev_stat");
            // Presized to the page's row count; an empty cursor gives an empty list, not null.
            final List<Mine> _result = new ArrayList<Mine>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Mine _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpSiteName;
              // A NULL column becomes a null field rather than an exception from getString.
              if (cursor.isNull(_cursorIndexOfSiteName)) {
                _tmpSiteName = null;
              } else {
                _tmpSiteName = cursor.getString(_cursorIndexOfSiteName);
              }
              final String _tmpLatitude;
              if (cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = cursor.getString(_cursorIndexOfLatitude);
              }
              final String _tmpLongitude;
              if (cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = cursor.getString(_cursorIndexOfLongitude);
              }
              final String _tmpStateAndCounty;
              if (cursor.isNull(_cursorIndexOfStateAndCounty)) {
                _tmpStateAndCounty = null;
              } else {
                _tmpStateAndCounty = cursor.getString(_cursorIndexOfStateAndCounty);
              }
              final String _tmpCommod;
              if (cursor.isNull(_cursorIndexOfCommod)) {
                _tmpCommod = null;
              } else {
                _tmpCommod = cursor.getString(_cursorIndexOfCommod);
              }
              final String _tmpDevStat;
              if (cursor.isNull(_cursorIndexOfDevStat)) {
                _tmpDevStat = null;
              } else {
                _tmpDevStat = cursor.getString(_cursorIndexOfDevStat);
              }
              // The constructor arguments follow the column order id, site name, latitude,
              // longitude, state and county, commodity, development status.
              _item = new Mine(_tmpId,_tmpSiteName,_tmpLatitude,_tmpLongitude,_tmpStateAndCounty,_tmpCommod,_tmpDevStat);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Mine> matchLocationAndCommodity(final String location,
      final String commodity) {
    // INTERSECT keeps only rows found by both searches, and it drops duplicate rows. For example,
    // location "Nevada" with commodity "gold" returns the Nevada rows whose commod also matches
    // gold.
    final String _sql = "SELECT * FROM Mine WHERE state_and_county MATCH ? INTERSECT SELECT * FROM Mine WHERE commod MATCH ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The location goes to placeholder 1 and the commodity to placeholder 2, matching their order
    // in the SQL; swapping them would search each term in the other column.
    int _argIndex = 1;
    if (location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, location);
    }
    _argIndex = 2;
    if (commodity == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, commodity);
    }
    return new DataSource.Factory<Integer, Mine>() {
      @Override
      public LimitOffsetDataSource<Mine> create() {
        return new LimitOffsetDataSource<Mine>(__db, _statement, false, true, "Mine") {
          @Override
          protected List<Mine> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(cursor, "site_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int _cursorIndexOfStateAndCounty = CursorUtil.getColumnIndexOrThrow(cursor, "state_and_county");
            final int _cursorIndexOfCommod = CursorUtil.getColumnIndexOrThrow(cursor, "commod");
            final int _cursorIndexOfDevStat = CursorUtil.getColumnIndexOrThrow(cursor, "dev_stat");
            final List<Mine> _result = new ArrayList<Mine>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Mine _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final String _tmpSiteName;
              if (cursor.isNull(_cursorIndexOfSiteName)) {
                _tmpSiteName = null;
              } else {
                _tmpSiteName = cursor.getString(_cursorIndexOfSiteName);
              }
              final String _tmpLatitude;
              if (cursor.isNull(_cursorIndexOfLatitude)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = cursor.getString(_cursorIndexOfLatitude);
              }
              final String _tmpLongitude;
              if (cursor.isNull(_cursorIndexOfLongitude)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = cursor.getString(_cursorIndexOfLongitude);
              }
              final String _tmpStateAndCounty;
              if (cursor.isNull(_cursorIndexOfStateAndCounty)) {
                _tmpStateAndCounty = null;
              } else {
                _tmpStateAndCounty = cursor.getString(_cursorIndexOfStateAndCounty);
              }
              final String _tmpCommod;
              if (cursor.isNull(_cursorIndexOfCommod)) {
                _tmpCommod = null;
              } else {
                _tmpCommod = cursor.getString(_cursorIndexOfCommod);
              }
              final String _tmpDevStat;
              if (cursor.isNull(_cursorIndexOfDevStat)) {
                _tmpDevStat = null;
              } else {
                _tmpDevStat = cursor.getString(_cursorIndexOfDevStat);
              }
              _item = new Mine(_tmpId,_tmpSiteName,_tmpLatitude,_tmpLongitude,_tmpStateAndCounty,_tmpCommod,_tmpDevStat);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * MineDatabase_Impl reads this to learn which type converters the DAO needs; the DAO needs none,
   * so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
