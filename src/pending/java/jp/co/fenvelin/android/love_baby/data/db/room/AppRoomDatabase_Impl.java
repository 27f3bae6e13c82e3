/*
 * Connects the app's SQLite schema to Room. It creates seven tables: a baby table keyed by bid,
 * five tables that reference it with cascading deletes, and a vaccine master table with no foreign
 * keys. Room calls createOpenHelper, whose RoomOpenHelper delegate builds the tables on a fresh
 * file, checks an existing file's layout in onValidateSchema, and on each open switches on foreign
 * keys and starts the invalidation tracker. The delegate shares the inherited mDatabase and
 * mCallbacks with the rest of the class. One DAO per type is built lazily and cached under this
 * object's lock.
 */
package jp.co.fenvelin.android.love_baby.data.db.room;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.fenvelin.android.love_baby.data.db.room.dao.BabyDao;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.BabyDao_Impl;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.HeightDao;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.HeightDao_Impl;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.HiddenVaccineDao;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.HiddenVaccineDao_Impl;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.ScheduleDao;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.ScheduleDao_Impl;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.SicknessDao;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.SicknessDao_Impl;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.VaccineMasterDao;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.VaccineMasterDao_Impl;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.WeightDao;
import jp.co.fenvelin.android.love_baby.data.db.room.dao.WeightDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  // Each DAO field is volatile so that the unlocked first check in its getter sees a fully built
  // instance published by another thread; each stays null until its getter is first called.
  private volatile VaccineMasterDao _vaccineMasterDao;

  private volatile BabyDao _babyDao;

  private volatile ScheduleDao _scheduleDao;

  private volatile HeightDao _heightDao;

  private volatile WeightDao _weightDao;

  private volatile SicknessDao _sicknessDao;

  private volatile HiddenVaccineDao _hiddenVaccineDao;

  // Builds the open helper for the configured context and name, with a callback that handles
  // creating, migrating, validating and opening the schema.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 9 passed to the delegate is the schema version the library migrates to. The first hash
    // string passed after the delegate must be the same string that createAllTables writes into
    // room_master_table, or the identity check on open fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // baby_tbl is the parent of every table with a bid column; only bid and bname are NOT
        // NULL, so sex, birthday, icon and birth weight may be absent.
        db.execSQL("CREATE TABLE IF NOT EXISTS `baby_tbl` (`bid` TEXT NOT NULL, `bname` TEXT NOT NULL, `sex` INTEGER, `birthday` INTEGER, `icon_file_name` TEXT, `birth_weight` REAL, PRIMARY KEY(`bid`))");
        // The child tables each index bid, so the cascade and per-baby lookups do not scan the
        // whole table. ON DELETE CASCADE removes a baby's rows here only while foreign keys are
        // enabled, which onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `height2_tbl` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `date` INTEGER NOT NULL, `height` REAL NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_height2_tbl_bid` ON `height2_tbl` (`bid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `weight2_tbl` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `date` INTEGER NOT NULL, `weight` REAL NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_weight2_tbl_bid` ON `weight2_tbl` (`bid`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `sickness_tbl` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `datetime` INTEGER NOT NULL, `title` TEXT, `memo` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sickness_tbl_bid` ON `sickness_tbl` (`bid`)");
        // Unlike the other child tables, hidden_vaccine_tbl lets SQLite assign an integer _id,
        // while the others need a caller-supplied TEXT _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_vaccine_tbl` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bid` TEXT NOT NULL, `type` INTEGER NOT NULL, FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_hidden_vaccine_tbl_bid` ON `hidden_vaccine_tbl` (`bid`)");
        // A row inserted without sort_order gets 101; onValidateSchema expects that same default
        // as the string "101".
        db.execSQL("CREATE TABLE IF NOT EXISTS `vaccine_master_tbl` (`vaccine_type` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `max_times` INTEGER NOT NULL, `vaccine_kind` INTEGER NOT NULL, `component` TEXT NOT NULL, `sort_order` INTEGER NOT NULL DEFAULT 101, `created_at` INTEGER, `updated_at` INTEGER)");
        // onValidateSchema checks this table against ScheduleEntity, not a vaccine-named entity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vaccine2_tbl` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `type` INTEGER NOT NULL, `cnt` INTEGER NOT NULL, `will` INTEGER NOT NULL, `status` INTEGER NOT NULL, `schedule` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_vaccine2_tbl_bid` ON `vaccine2_tbl` (`bid`)");
        // room_master_table holds the identity hash in a single row, and INSERT OR REPLACE
        // overwrites it on recreation instead of adding a duplicate.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5652af63aa1a2791680ec07ec8ae9359')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // room_master_table is not dropped here; createAllTables replaces its row when the tables
        // are rebuilt.
        db.execSQL("DROP TABLE IF EXISTS `baby_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `height2_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `weight2_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `sickness_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `hidden_vaccine_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `vaccine_master_tbl`");
        db.execSQL("DROP TABLE IF EXISTS `vaccine2_tbl`");
        // Registered callbacks learn of the destructive migration only after every table is gone,
        // so they see an empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables, so callbacks can insert seed rows into tables that already
        // exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so that the tracker setup and any callback below work on this
        // open connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is started before user callbacks, so writes those callbacks make are already
        // observed.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // The tracker's shadow-table map is empty, so this schema declares no FTS tables for these
        // triggers to belong to.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No work is needed once migrations finish; validation follows separately.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Each table's expected TableInfo is built from the entity layout and compared with
      // TableInfo.read from the file, in a fixed order, and the first mismatch is returned with
      // Expected and Found text. For example, if baby_tbl lacked birth_weight, the read map holds
      // 5 columns against the expected 6, equals fails, and the message names baby_tbl and
      // BabyEntity while the six later tables go unchecked. A true result means all seven tables
      // matched.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsBabyTbl = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are the name, type affinity, NOT NULL flag, primary key position (1 for
        // the first key column, 0 for none), default value and origin flag; each must agree with
        // the CREATE statement for the comparison to pass.
        _columnsBabyTbl.put("bid", new TableInfo.Column("bid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBabyTbl.put("bname", new TableInfo.Column("bname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBabyTbl.put("sex", new TableInfo.Column("sex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBabyTbl.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBabyTbl.put("icon_file_name", new TableInfo.Column("icon_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBabyTbl.put("birth_weight", new TableInfo.Column("birth_weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets state that baby_tbl has no foreign keys or indices; an index added to the
        // table in SQL but not here would make the table fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBabyTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBabyTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBabyTbl = new TableInfo("baby_tbl", _columnsBabyTbl, _foreignKeysBabyTbl, _indicesBabyTbl);
        final TableInfo _existingBabyTbl = TableInfo.read(db, "baby_tbl");
        if (!_infoBabyTbl.equals(_existingBabyTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "baby_tbl(jp.co.fenvelin.android.love_baby.data.db.room.entity.BabyEntity).\n"
                  + " Expected:\n" + _infoBabyTbl + "\n"
                  + " Found:\n" + _existingBabyTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsHeight2Tbl = new HashMap<String, TableInfo.Column>(4);
        _columnsHeight2Tbl.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeight2Tbl.put("bid", new TableInfo.Column("bid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeight2Tbl.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHeight2Tbl.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHeight2Tbl = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns, mirroring CASCADE and NO ACTION in the CREATE
        // statement.
        _foreignKeysHeight2Tbl.add(new TableInfo.ForeignKey("baby_tbl", "CASCADE", "NO ACTION", Arrays.asList("bid"), Arrays.asList("bid")));
        final HashSet<TableInfo.Index> _indicesHeight2Tbl = new HashSet<TableInfo.Index>(1);
        // The index name, non-unique flag and ASC order must equal what CREATE INDEX produced, or
        // the table reads back differently.
        _indicesHeight2Tbl.add(new TableInfo.Index("index_height2_tbl_bid", false, Arrays.asList("bid"), Arrays.asList("ASC")));
        final TableInfo _infoHeight2Tbl = new TableInfo("height2_tbl", _columnsHeight2Tbl, _foreignKeysHeight2Tbl, _indicesHeight2Tbl);
        final TableInfo _existingHeight2Tbl = TableInfo.read(db, "height2_tbl");
        if (!_infoHeight2Tbl.equals(_existingHeight2Tbl)) {
          return new RoomOpenHelper.ValidationResult(false, "height2_tbl(jp.co.fenvelin.android.love_baby.data.db.room.entity.HeightEntity).\n"
                  + " Expected:\n" + _infoHeight2Tbl + "\n"
                  + " Found:\n" + _existingHeight2Tbl);
        }
        final HashMap<String, TableInfo.Column> _columnsWeight2Tbl = new HashMap<String, TableInfo.Column>(4);
        _columnsWeight2Tbl.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeight2Tbl.put("bid", new TableInfo.Column("bid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeight2Tbl.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeight2Tbl.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeight2Tbl = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysWeight2Tbl.add(new TableInfo.ForeignKey("baby_tbl", "CASCADE", "NO ACTION", Arrays.asList("bid"), Arrays.asList("bid")));
        final HashSet<TableInfo.Index> _indicesWeight2Tbl = new HashSet<TableInfo.Index>(1);
        _indicesWeight2Tbl.add(new TableInfo.Index("index_weight2_tbl_bid", false, Arrays.asList("bid"), Arrays.asList("ASC")));
        final TableInfo _infoWeight2Tbl = new TableInfo("weight2_tbl", _columnsWeight2Tbl, _foreignKeysWeight2Tbl, _indicesWeight2Tbl);
        final TableInfo _existingWeight2Tbl = TableInfo.read(db, "weight2_tbl");
        if (!_infoWeight2Tbl.equals(_existingWeight2Tbl)) {
          return new RoomOpenHelper.ValidationResult(false, "weight2_tbl(jp.co.fenvelin.android.love_baby.data.db.room.entity.WeightEntity).\n"
                  + " Expected:\n" + _infoWeight2Tbl + "\n"
                  + " Found:\n" + _existingWeight2Tbl);
        }
        final HashMap<String, TableInfo.Column> _columnsSicknessTbl = new HashMap<String, TableInfo.Column>(5);
        _columnsSicknessTbl.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSicknessTbl.put("bid", new TableInfo.Column("bid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSicknessTbl.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSicknessTbl.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSicknessTbl.put("memo", new TableInfo.Column("memo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSicknessTbl = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSicknessTbl.add(new TableInfo.ForeignKey("baby_tbl", "CASCADE", "NO ACTION", Arrays.asList("bid"), Arrays.asList("bid")));
        final HashSet<TableInfo.Index> _indicesSicknessTbl = new HashSet<TableInfo.Index>(1);
        _indicesSicknessTbl.add(new TableInfo.Index("index_sickness_tbl_bid", false, Arrays.asList("bid"), Arrays.asList("ASC")));
        final TableInfo _infoSicknessTbl = new TableInfo("sickness_tbl", _columnsSicknessTbl, _foreignKeysSicknessTbl, _indicesSicknessTbl);
        final TableInfo _existingSicknessTbl = TableInfo.read(db, "sickness_tbl");
        if (!_infoSicknessTbl.equals(_existingSicknessTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "sickness_tbl(jp.co.fenvelin.android.love_baby.data.db.room.entity.SicknessEntity).\n"
                  + " Expected:\n" + _infoSicknessTbl + "\n"
                  + " Found:\n" + _existingSicknessTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsHiddenVaccineTbl = new HashMap<String, TableInfo.Column>(3);
        // _id is INTEGER here to match the autoincrement key, while the other child tables use
        // TEXT ids.
        _columnsHiddenVaccineTbl.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenVaccineTbl.put("bid", new TableInfo.Column("bid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHiddenVaccineTbl.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiddenVaccineTbl = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysHiddenVaccineTbl.add(new TableInfo.ForeignKey("baby_tbl", "CASCADE", "NO ACTION", Arrays.asList("bid"), Arrays.asList("bid")));
        final HashSet<TableInfo.Index> _indicesHiddenVaccineTbl = new HashSet<TableInfo.Index>(1);
        _indicesHiddenVaccineTbl.add(new TableInfo.Index("index_hidden_vaccine_tbl_bid", false, Arrays.asList("bid"), Arrays.asList("ASC")));
        final TableInfo _infoHiddenVaccineTbl = new TableInfo("hidden_vaccine_tbl", _columnsHiddenVaccineTbl, _foreignKeysHiddenVaccineTbl, _indicesHiddenVaccineTbl);
        final TableInfo _existingHiddenVaccineTbl = TableInfo.read(db, "hidden_vaccine_tbl");
        if (!_infoHiddenVaccineTbl.equals(_existingHiddenVaccineTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "hidden_vaccine_tbl(jp.co.fenvelin.android.love_baby.data.db.room.entity.HiddenVaccineEntity).\n"
                  + " Expected:\n" + _infoHiddenVaccineTbl + "\n"
                  + " Found:\n" + _existingHiddenVaccineTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsVaccineMasterTbl = new HashMap<String, TableInfo.Column>(8);
        _columnsVaccineMasterTbl.put("vaccine_type", new TableInfo.Column("vaccine_type", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineMasterTbl.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineMasterTbl.put("max_times", new TableInfo.Column("max_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineMasterTbl.put("vaccine_kind", new TableInfo.Column("vaccine_kind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineMasterTbl.put("component", new TableInfo.Column("component", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as text, so it must be written exactly as in the DDL's DEFAULT
        // clause.
        _columnsVaccineMasterTbl.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", true, 0, "101", TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineMasterTbl.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccineMasterTbl.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVaccineMasterTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVaccineMasterTbl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVaccineMasterTbl = new TableInfo("vaccine_master_tbl", _columnsVaccineMasterTbl, _foreignKeysVaccineMasterTbl, _indicesVaccineMasterTbl);
        final TableInfo _existingVaccineMasterTbl = TableInfo.read(db, "vaccine_master_tbl");
        if (!_infoVaccineMasterTbl.equals(_existingVaccineMasterTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "vaccine_master_tbl(jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineMasterEntity).\n"
                  + " Expected:\n" + _infoVaccineMasterTbl + "\n"
                  + " Found:\n" + _existingVaccineMasterTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsVaccine2Tbl = new HashMap<String, TableInfo.Column>(8);
        _columnsVaccine2Tbl.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccine2Tbl.put("bid", new TableInfo.Column("bid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccine2Tbl.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccine2Tbl.put("cnt", new TableInfo.Column("cnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccine2Tbl.put("will", new TableInfo.Column("will", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccine2Tbl.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccine2Tbl.put("schedule", new TableInfo.Column("schedule", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVaccine2Tbl.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVaccine2Tbl = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysVaccine2Tbl.add(new TableInfo.ForeignKey("baby_tbl", "CASCADE", "NO ACTION", Arrays.asList("bid"), Arrays.asList("bid")));
        final HashSet<TableInfo.Index> _indicesVaccine2Tbl = new HashSet<TableInfo.Index>(1);
        _indicesVaccine2Tbl.add(new TableInfo.Index("index_vaccine2_tbl_bid", false, Arrays.asList("bid"), Arrays.asList("ASC")));
        final TableInfo _infoVaccine2Tbl = new TableInfo("vaccine2_tbl", _columnsVaccine2Tbl, _foreignKeysVaccine2Tbl, _indicesVaccine2Tbl);
        final TableInfo _existingVaccine2Tbl = TableInfo.read(db, "vaccine2_tbl");
        if (!_infoVaccine2Tbl.equals(_existingVaccine2Tbl)) {
          return new RoomOpenHelper.ValidationResult(false, "vaccine2_tbl(jp.co.fenvelin.android.love_baby.data.db.room.entity.ScheduleEntity).\n"
                  + " Expected:\n" + _infoVaccine2Tbl + "\n"
                  + " Found:\n" + _existingVaccine2Tbl);
        }
        // Reached only when every one of the seven tables equals its expected layout; no message
        // is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5652af63aa1a2791680ec07ec8ae9359", "319cfe14fff3da0d0db835b174f27e30");
    // The helper configuration carries the context, file name and the callback above, so every
    // lifecycle event of the file goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration decides which SQLite helper implementation backs
    // this database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers are notified for changes to these seven tables. The shadow-table and view maps are
  // empty because the schema has neither FTS tables nor views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "baby_tbl","height2_tbl","weight2_tbl","sickness_tbl","hidden_vaccine_tbl","vaccine_master_tbl","vaccine2_tbl");
  }

  // Deletes every row of all seven tables in one transaction, then checkpoints the log and
  // compacts the file. It throws if called on the main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferring foreign key checks inside a transaction is used only from API 21; older releases
    // instead turn foreign keys off entirely.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With checks deferred to commit, the deletes below can run in any order; by commit every
        // table is empty, so no reference is left dangling.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // baby_tbl is cleared first; with foreign keys still on, the cascade may already empty its
      // child tables before their own DELETE statements run.
      _db.execSQL("DELETE FROM `baby_tbl`");
      _db.execSQL("DELETE FROM `height2_tbl`");
      _db.execSQL("DELETE FROM `weight2_tbl`");
      _db.execSQL("DELETE FROM `sickness_tbl`");
      _db.execSQL("DELETE FROM `hidden_vaccine_tbl`");
      _db.execSQL("DELETE FROM `vaccine_master_tbl`");
      _db.execSQL("DELETE FROM `vaccine2_tbl`");
      // If any DELETE throws, this is skipped and endTransaction rolls back, leaving all tables as
      // they were.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed and, on older
      // releases, foreign keys are always turned back on.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint writes the log back into the main file before it is compacted; the
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction is still open
      // on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares, so that missing
  // converters can be detected when the database is built.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VaccineMasterDao.class, VaccineMasterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BabyDao.class, BabyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScheduleDao.class, ScheduleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HeightDao.class, HeightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeightDao.class, WeightDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SicknessDao.class, SicknessDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HiddenVaccineDao.class, HiddenVaccineDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are used, so an empty set is returned.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The returned list is empty because no auto-migrations are declared; any version change goes
  // through migrations registered elsewhere.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked locking: the unlocked read avoids taking the lock once the DAO exists. If two
  // threads both see null, they enter the lock one at a time, and the second finds the field
  // already set, so both get the same instance.
  @Override
  public VaccineMasterDao vaccineMasterDao() {
    if (_vaccineMasterDao != null) {
      return _vaccineMasterDao;
    } else {
      synchronized(this) {
        if(_vaccineMasterDao == null) {
          _vaccineMasterDao = new VaccineMasterDao_Impl(this);
        }
        return _vaccineMasterDao;
      }
    }
  }

  // Follows the same lazy pattern, so one BabyDao instance exists per database object.
  @Override
  public BabyDao babyDao() {
    if (_babyDao != null) {
      return _babyDao;
    } else {
      synchronized(this) {
        if(_babyDao == null) {
          _babyDao = new BabyDao_Impl(this);
        }
        return _babyDao;
      }
    }
  }

  // The ScheduleDao is created on first use under this object's lock and then reused.
  @Override
  public ScheduleDao scheduleDao() {
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDao_Impl(this);
        }
        return _scheduleDao;
      }
    }
  }

  // The HeightDao is cached after the first call; later calls skip the lock entirely.
  @Override
  public HeightDao heightDao() {
    if (_heightDao != null) {
      return _heightDao;
    } else {
      synchronized(this) {
        if(_heightDao == null) {
          _heightDao = new HeightDao_Impl(this);
        }
        return _heightDao;
      }
    }
  }

  // The WeightDao is built at most once, even if several threads call this at the same time.
  @Override
  public WeightDao weightDao() {
    if (_weightDao != null) {
      return _weightDao;
    } else {
      synchronized(this) {
        if(_weightDao == null) {
          _weightDao = new WeightDao_Impl(this);
        }
        return _weightDao;
      }
    }
  }

  // The SicknessDao uses the same check, lock, check-again sequence as the other getters.
  @Override
  public SicknessDao sicknessDao() {
    if (_sicknessDao != null) {
      return _sicknessDao;
    } else {
      synchronized(this) {
        if(_sicknessDao == null) {
          _sicknessDao = new SicknessDao_Impl(this);
        }
        return _sicknessDao;
      }
    }
  }

  // The HiddenVaccineDao is created lazily and shared by every caller of this database object.
  @Override
  public HiddenVaccineDao hiddenVaccineDao() {
    if (_hiddenVaccineDao != null) {
      return _hiddenVaccineDao;
    } else {
      synchronized(this) {
        if(_hiddenVaccineDao == null) {
          _hiddenVaccineDao = new HiddenVaccineDao_Impl(this);
        }
        return _hiddenVaccineDao;
      }
    }
  }
}
