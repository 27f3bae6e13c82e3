/*
 * Maps BabyEntity objects to baby_tbl rows for Room. The three entity adapters and the shared
 * delete-all statement are built once in the constructor against the same RoomDatabase. insert,
 * delete, update and deleteAll wrap them in an explicit transaction and run through
 * CoroutinesRoom.execute as suspend calls. Reads come in two forms. selectAll and selectByBid run
 * a blocking query and convert each cursor row field by field. selectAllLiveData runs the same
 * conversion again whenever Room's invalidation tracker reports a change to baby_tbl.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BabyDao_Impl implements BabyDao {
  // All adapters, statements and queries below run against this one database, so they share its
  // transactions and invalidation tracking.
  private final RoomDatabase __db;

  // Built once and reused for every insert.
  private final EntityInsertionAdapter<BabyEntity> __insertionAdapterOfBabyEntity;

  private final EntityDeletionOrUpdateAdapter<BabyEntity> __deletionAdapterOfBabyEntity;

  private final EntityDeletionOrUpdateAdapter<BabyEntity> __updateAdapterOfBabyEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BabyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR ABORT, a constraint conflict makes the statement fail and throw instead of replacing
    // the existing row.
    this.__insertionAdapterOfBabyEntity = new EntityInsertionAdapter<BabyEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 6 follow this column list. Each bind call below must use the same
        // index as its column here.
        return "INSERT OR ABORT INTO `baby_tbl` (`bid`,`bname`,`sex`,`birthday`,`icon_file_name`,`birth_weight`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BabyEntity value) {
        // Each nullable getter is checked first, because bindString, bindLong and bindDouble take
        // non-null values. A null field is stored as SQL NULL rather than a default.
        if (value.getBid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBid());
        }
        if (value.getBname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBname());
        }
        if (value.getSex() == null) {
          stmt.bindNull(3);
        } else {
          // sex is an Integer unboxed into a long. birthday is bound the same way, and birthWeight
          // as a double.
          stmt.bindLong(3, value.getSex());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBirthday());
        }
        if (value.getIconFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconFileName());
        }
        if (value.getBirthWeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getBirthWeight());
        }
      }
    };
    // Deletion matches on bid alone, and the entity's other fields are ignored. An entity whose
    // bid is not in the table deletes nothing and raises no error.
    this.__deletionAdapterOfBabyEntity = new EntityDeletionOrUpdateAdapter<BabyEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `baby_tbl` WHERE `bid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BabyEntity value) {
        if (value.getBid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBid());
        }
      }
    };
    this.__updateAdapterOfBabyEntity = new EntityDeletionOrUpdateAdapter<BabyEntity>(__db) {
      @Override
      public String createQuery() {
        // All six columns are rewritten, including bid. The WHERE key is the same bid, so the key
        // itself stays unchanged. An entity whose bid has no row updates nothing.
        return "UPDATE OR ABORT `baby_tbl` SET `bid` = ?,`bname` = ?,`sex` = ?,`birthday` = ?,`icon_file_name` = ?,`birth_weight` = ? WHERE `bid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BabyEntity value) {
        if (value.getBid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBid());
        }
        if (value.getBname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBname());
        }
        if (value.getSex() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSex());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBirthday());
        }
        if (value.getIconFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconFileName());
        }
        if (value.getBirthWeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getBirthWeight());
        }
        // Placeholder 7 is the WHERE key, taken from the same getBid call that fills placeholder
        // 1.
        if (value.getBid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBid());
        }
      }
    };
    // Compiles the DELETE once and hands it out through acquire and release. Every acquire must be
    // paired with a release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM baby_tbl";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final BabyEntity babyEntity, final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the callable as a transaction off the caller's
    // thread. The returned Object follows the Kotlin continuation convention: either the result or
    // a suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back. The delete and update bodies below follow the same order.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBabyEntity.insert(babyEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final BabyEntity babyEntity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfBabyEntity.handle(babyEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final BabyEntity babyEntity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfBabyEntity.handle(babyEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens, and it is released in the outer
        // finally. That way it returns to the shared slot even if the delete or the transaction
        // fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The deleted-row count is discarded. An empty table simply deletes zero rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<BabyEntity>> selectAllLiveData() {
    final String _sql = "select * from baby_tbl order by birthday";
    // Acquired once, outside the callable, and reused every time the LiveData re-runs the query.
    // It is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching baby_tbl means any write through these adapters, or through other code using the
    // same tracker, triggers a fresh query and a new list. The false flag runs the query outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"baby_tbl"}, false, new Callable<List<BabyEntity>>() {
      @Override
      public List<BabyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name because the query uses select *. A missing column throws
          // here rather than producing a misread row.
          final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
          final int _cursorIndexOfBname = CursorUtil.getColumnIndexOrThrow(_cursor, "bname");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfIconFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file_name");
          final int _cursorIndexOfBirthWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_weight");
          // Pre-sized to the row count. An empty table yields an empty list, never null.
          final List<BabyEntity> _result = new ArrayList<BabyEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BabyEntity _item;
            final String _tmpBid;
            // Each column is checked for NULL before it is read, so a NULL stays null in the boxed
            // entity fields. Calling getInt or getLong directly would not guarantee that.
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null;
            } else {
              _tmpBid = _cursor.getString(_cursorIndexOfBid);
            }
            final String _tmpBname;
            if (_cursor.isNull(_cursorIndexOfBname)) {
              _tmpBname = null;
            } else {
              _tmpBname = _cursor.getString(_cursorIndexOfBname);
            }
            final Integer _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getInt(_cursorIndexOfSex);
            }
            final Long _tmpBirthday;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmpBirthday = null;
            } else {
              _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
            }
            final String _tmpIconFileName;
            if (_cursor.isNull(_cursorIndexOfIconFileName)) {
              _tmpIconFileName = null;
            } else {
              _tmpIconFileName = _cursor.getString(_cursorIndexOfIconFileName);
            }
            final Double _tmpBirthWeight;
            if (_cursor.isNull(_cursorIndexOfBirthWeight)) {
              _tmpBirthWeight = null;
            } else {
              _tmpBirthWeight = _cursor.getDouble(_cursorIndexOfBirthWeight);
            }
            // The constructor takes arguments in table column order: bid, bname, sex, birthday,
            // icon_file_name, birth_weight.
            _item = new BabyEntity(_tmpBid,_tmpBname,_tmpSex,_tmpBirthday,_tmpIconFileName,_tmpBirthWeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected, returning the query object that the LiveData
      // held for its whole life.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<BabyEntity> selectAll() {
    // Rows come back in ascending birthday order. SQLite sorts NULL before any value, so babies
    // without a birthday come first.
    final String _sql = "select * from baby_tbl order by birthday";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Stops this blocking query from being run inside a suspending transaction, where it could
    // block that transaction's thread.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfBname = CursorUtil.getColumnIndexOrThrow(_cursor, "bname");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfIconFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file_name");
      final int _cursorIndexOfBirthWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_weight");
      final List<BabyEntity> _result = new ArrayList<BabyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BabyEntity _item;
        final String _tmpBid;
        if (_cursor.isNull(_cursorIndexOfBid)) {
          _tmpBid = null;
        } else {
          _tmpBid = _cursor.getString(_cursorIndexOfBid);
        }
        final String _tmpBname;
        if (_cursor.isNull(_cursorIndexOfBname)) {
          _tmpBname = null;
        } else {
          _tmpBname = _cursor.getString(_cursorIndexOfBname);
        }
        final Integer _tmpSex;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmpSex = null;
        } else {
          _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        }
        final Long _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
        }
        final String _tmpIconFileName;
        if (_cursor.isNull(_cursorIndexOfIconFileName)) {
          _tmpIconFileName = null;
        } else {
          _tmpIconFileName = _cursor.getString(_cursorIndexOfIconFileName);
        }
        final Double _tmpBirthWeight;
        if (_cursor.isNull(_cursorIndexOfBirthWeight)) {
          _tmpBirthWeight = null;
        } else {
          _tmpBirthWeight = _cursor.getDouble(_cursorIndexOfBirthWeight);
        }
        _item = new BabyEntity(_tmpBid,_tmpBname,_tmpSex,_tmpBirthday,_tmpIconFileName,_tmpBirthWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BabyEntity> selectByBid(final String bid) {
    // Returns every matching row as a list, and an empty list when none match. A null bid is bound
    // as NULL, and in SQL "bid = NULL" is never true, so the result is empty.
    final String _sql = "select * from baby_tbl WHERE bid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBid = CursorUtil.getColumnIndexOrThrow(_cursor, "bid");
      final int _cursorIndexOfBname = CursorUtil.getColumnIndexOrThrow(_cursor, "bname");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfIconFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_file_name");
      final int _cursorIndexOfBirthWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_weight");
      final List<BabyEntity> _result = new ArrayList<BabyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BabyEntity _item;
        final String _tmpBid;
        if (_cursor.isNull(_cursorIndexOfBid)) {
          _tmpBid = null;
        } else {
          _tmpBid = _cursor.getString(_cursorIndexOfBid);
        }
        final String _tmpBname;
        if (_cursor.isNull(_cursorIndexOfBname)) {
          _tmpBname = null;
        } else {
          _tmpBname = _cursor.getString(_cursorIndexOfBname);
        }
        final Integer _tmpSex;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmpSex = null;
        } else {
          _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        }
        final Long _tmpBirthday;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmpBirthday = null;
        } else {
          _tmpBirthday = _cursor.getLong(_cursorIndexOfBirthday);
        }
        final String _tmpIconFileName;
        if (_cursor.isNull(_cursorIndexOfIconFileName)) {
          _tmpIconFileName = null;
        } else {
          _tmpIconFileName = _cursor.getString(_cursorIndexOfIconFileName);
        }
        final Double _tmpBirthWeight;
        if (_cursor.isNull(_cursorIndexOfBirthWeight)) {
          _tmpBirthWeight = null;
        } else {
          _tmpBirthWeight = _cursor.getDouble(_cursorIndexOfBirthWeight);
        }
        _item = new BabyEntity(_tmpBid,_tmpBname,_tmpSex,_tmpBirthday,_tmpIconFileName,_tmpBirthWeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // BabyEntity needs no type converters, so this returns an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
