/*
 * Stores, changes and reads bill rows in the bill_detail table through a Room database passed in
 * at construction. The constructor builds an insert adapter, an update adapter and six reusable
 * write statements. Each write method wraps its work in a begin, mark-successful, end transaction,
 * and the methods that borrow a shared statement hand it back in a finally block. Deletes come in
 * two forms: a hard delete of one row by id, and soft deletes that flag rows by id, category, book
 * or account and leave them in place. Reads run fixed SQL and map each row into a BillDetail by
 * column name, or map a query the caller built, or forward their arguments with this instance to
 * static helpers in BillDetailDao.BillDetailDaoImpls.
 */
package billdata.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.work.user.billdata.entity.BillDetail;
import com.work.user.billdata.entity.BillStatsByDate;
import com.work.user.billdata.entity.BillStatsBySort;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences unchecked and deprecation warnings for the whole class; it has no effect on what runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BillDetailDaoImpl implements BillDetailDao {
  // The single database that every adapter, shared statement and query in this class runs against,
  // and the object whose begin and end calls frame each write.
  public final RoomDatabase __db;

  // Writes a whole BillDetail with INSERT OR REPLACE. A row that clashes on a uniqueness
  // constraint is removed and the new one is stored in its place, so inserting the same bill twice
  // does not fail.
  public final EntityInsertionAdapter<BillDetail> __insertionAdapterOfBillDetail;

  // Rewrites all eighteen columns of the row whose id equals the entity's id. An entity whose id
  // matches no row changes nothing and counts as zero.
  public final EntityDeletionOrUpdateAdapter<BillDetail> __updateAdapterOfBillDetail;

  // Held and reused across calls. It removes the matching row outright, unlike the soft-delete
  // statements below, which only change flags.
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Flags a single row, found by id, as deleted and not synced, and keeps the row in the table.
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedById;

  // Flags every row of one category in the same way as the single-row soft delete.
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByCategoryId;

  // Flags every row of one book, using the same three column values as the other soft deletes.
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByBookId;

  // Flags every row of one account, matching on the account_Id column exactly as spelled in the
  // insert list.
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByAccountId;

  // Moves every row of one category id to another category id in a single UPDATE, whatever the
  // deletion state of each row.
  public final SharedSQLiteStatement __preparedStmtOfChangeCategory;

  // Builds the adapters and statement holders and runs no SQL. Each holder compiles its query only
  // when first acquired, so a mistake in one of the query strings shows up on the first call of
  // the method that uses it, not here.
  public BillDetailDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The placeholders of this adapter follow the column list in createQuery one to one, and bind
    // must fill them in that same order.
    this.__insertionAdapterOfBillDetail = new EntityInsertionAdapter<BillDetail>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Eighteen columns and eighteen placeholders. A new entity column has to be added to this
        // list, to the bind below and to the update adapter together, or the bound values land in
        // the wrong columns.
        return "INSERT OR REPLACE INTO `bill_detail` (`id`,`accid`,`record_date`,`record_year`,`record_month`,`record_day`,`record_week`,`category_id`,`type`,`amount`,`remark`,`is_sync`,`updateTimeMs`,`is_delete`,`operate_mask`,`account_Id`,`book_id`,`extension`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Boxed fields that may be null are bound with bindNull, because bindString and bindLong
      // take no null. The remaining fields are bound without that check.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BillDetail entity) {
        // The id is bound as given, not left for the database to choose, so the stored row keeps
        // the caller's id value.
        statement.bindLong(1, entity.getId());
        // Accid, like every text column here, is stored as SQL NULL when its getter returns null,
        // and the reads in this class return it as null again.
        if (entity.getAccid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccid());
        }
        if (entity.getRecordDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRecordDate());
        }
        if (entity.getRecordYear() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRecordYear());
        }
        if (entity.getRecordMonth() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecordMonth());
        }
        if (entity.getRecordDay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRecordDay());
        }
        if (entity.getRecordWeek() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRecordWeek());
        }
        // Category id is a boxed Long. A null stores SQL NULL, which the readers below turn back
        // into null through isNull rather than 0.
        if (entity.getCategoryId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getCategoryId());
        }
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getType());
        }
        // Amount is bound as text, not as a number, and every BillDetail reader in this class
        // fetches it again with getString.
        if (entity.getAmount() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAmount());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRemark());
        }
        // The sync flag is bound with no null check, just as the delete flag and the operate mask
        // are below. The soft-delete statements later reset this column to 0.
        statement.bindLong(12, entity.isSync());
        // Update time is optional. A null getter value stores SQL NULL rather than 0.
        if (entity.getUpdateTimeMs() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getUpdateTimeMs());
        }
        // Bound as a plain number. The soft-delete statements set this same column to 1 on their
        // own, without going through the entity.
        statement.bindLong(14, entity.isDelete());
        // Operate mask goes in unchecked. The soft-delete statements later overwrite it with 2.
        statement.bindLong(15, entity.getOperateMask());
        // Account id, book id and extension are the three fields that readers set through setters
        // after construction, not through the constructor.
        if (entity.getAccountId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getAccountId());
        }
        if (entity.getBookId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getBookId());
        }
        // Extension is free text and is stored as NULL when absent.
        if (entity.getExtension() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getExtension());
        }
      }
    };
    // UPDATE OR ABORT: a constraint clash raises an exception. updateBill then skips marking its
    // transaction successful, so the change is rolled back.
    this.__updateAdapterOfBillDetail = new EntityDeletionOrUpdateAdapter<BillDetail>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The id appears both in SET and in WHERE with the same value, so the row keeps its id
        // while all other columns are replaced.
        return "UPDATE OR ABORT `bill_detail` SET `id` = ?,`accid` = ?,`record_date` = ?,`record_year` = ?,`record_month` = ?,`record_day` = ?,`record_week` = ?,`category_id` = ?,`type` = ?,`amount` = ?,`remark` = ?,`is_sync` = ?,`updateTimeMs` = ?,`is_delete` = ?,`operate_mask` = ?,`account_Id` = ?,`book_id` = ?,`extension` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BillDetail entity) {
        // Positions 1 to 18 are bound exactly as in the insert adapter, with the same null
        // handling.
        statement.bindLong(1, entity.getId());
        if (entity.getAccid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAccid());
        }
        if (entity.getRecordDate() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRecordDate());
        }
        if (entity.getRecordYear() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRecordYear());
        }
        if (entity.getRecordMonth() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecordMonth());
        }
        if (entity.getRecordDay() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRecordDay());
        }
        if (entity.getRecordWeek() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getRecordWeek());
        }
        if (entity.getCategoryId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getCategoryId());
        }
        if (entity.getType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getType());
        }
        if (entity.getAmount() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAmount());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getRemark());
        }
        // As on insert, the flag columns are written from the entity as they are, so an update can
        // undo a soft delete if the entity carries is_delete 0.
        statement.bindLong(12, entity.isSync());
        if (entity.getUpdateTimeMs() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getUpdateTimeMs());
        }
        statement.bindLong(14, entity.isDelete());
        statement.bindLong(15, entity.getOperateMask());
        if (entity.getAccountId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getAccountId());
        }
        if (entity.getBookId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getBookId());
        }
        if (entity.getExtension() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getExtension());
        }
        // Position 19 is the WHERE id. For an entity with id 7, positions 1 and 19 both get 7, so
        // only the row with id 7 is rewritten and its id stays 7.
        statement.bindLong(19, entity.getId());
      }
    };
    // Holder for the hard delete. The single placeholder is the row id.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes the row without checking is_delete, so it also removes a row that was already
        // soft-deleted.
        final String _query = "delete from bill_detail where id = ?";
        return _query;
      }
    };
    // Holder for the single-row soft delete. Its one placeholder is the row id.
    this.__preparedStmtOfMarkDeletedById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets is_delete to 1, operate_mask to 2 and is_sync to 0 in one statement. The row stays
        // visible to reads that don't filter on is_delete.
        final String _query = "update bill_detail set is_delete = 1, operate_mask = 2, is_sync = 0 where id = ?";
        return _query;
      }
    };
    // Holder for the category-wide soft delete. Its one placeholder is the category id.
    this.__preparedStmtOfMarkDeletedByCategoryId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same three values as the single-row soft delete, applied to every row of the category,
        // including rows already soft-deleted.
        final String _query = "update bill_detail set is_delete = 1,is_sync = 0,operate_mask = 2 where category_id = ?";
        return _query;
      }
    };
    // Holder for the book-wide soft delete. Its one placeholder is the book id.
    this.__preparedStmtOfMarkDeletedByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every row carrying this book id is flagged, whatever its category or account.
        final String _query = "update bill_detail set is_delete = 1,is_sync = 0,operate_mask = 2 where book_id = ?";
        return _query;
      }
    };
    // Holder for the account-wide soft delete. Its one placeholder is the account id.
    this.__preparedStmtOfMarkDeletedByAccountId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on account_Id, the column name used by the insert and update adapters.
        final String _query = "update bill_detail set is_delete = 1,is_sync= 0,operate_mask = 2 where account_Id = ?";
        return _query;
      }
    };
    // Holder for the category move. Its two placeholders are bound by changeCategory.
    this.__preparedStmtOfChangeCategory = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Takes no account of is_delete. With old id 3 and new id 5, every row holding 3 holds 5
        // afterwards, soft-deleted rows included.
        final String _query = "update bill_detail set category_id =? where category_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertBill(final BillDetail bill) {
    // Throws before any transaction opens if this blocking call is made from within a suspending
    // Room transaction on a different context.
    __db.assertNotSuspendingTransaction();
    // Even a single insert runs in a transaction, so a failure during bind or execution rolls back
    // and leaves no partial row.
    __db.beginTransaction();
    try {
      // Returns the rowid of the stored row. Under INSERT OR REPLACE this is the rowid of the new
      // row even when an old one was replaced.
      final long _result = __insertionAdapterOfBillDetail.insertAndReturnId(bill);
      // Reached only when the insert returned normally. If the insert throws, this line is skipped
      // and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both paths: it commits when the transaction was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public int updateBill(final BillDetail bill) {
    __db.assertNotSuspendingTransaction();
    // Starts at zero and adds the adapter's count, which is the number of rows whose id matched,
    // or 0 when none did.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE once; an exception here leaves the transaction
      // unmarked and rolled back.
      _total +=__updateAdapterOfBillDetail.handle(bill);
      // A count of 0 still commits, since an update that matches no row is not treated as an
      // error.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It goes back in the outer finally; while it is held,
    // another caller's acquire builds a separate statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens, and only the execution runs inside it.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows removed: 1 when the id existed, 0 otherwise, no matter what
        // the soft-delete flags say.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the statement for reuse even when begin or execute
      // throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int changeCategory(final long oldCategoryId, final long newCategoryId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute, release order as deleteById, but this statement takes two
    // arguments.
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeCategory.acquire();
    // The new id fills the SET placeholder, the old id the WHERE placeholder.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newCategoryId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldCategoryId);
    try {
      __db.beginTransaction();
      try {
        // The count covers rows in every deletion state, since the WHERE tests category_id only.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released even when the update throws, so the next changeCategory call can reuse the
      // compiled statement.
      __preparedStmtOfChangeCategory.release(_stmt);
    }
  }

  @Override
  public int softDeleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // Borrows the single-row soft-delete statement. It is released in the outer finally below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows matched. A row that is already soft-deleted still counts as
        // 1, because the UPDATE does not check is_delete first.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedById.release(_stmt);
    }
  }

  @Override
  public int softDeleteByCategoryId(final long categoryId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the category-wide statement, then binds the one category id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByCategoryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, categoryId);
    try {
      __db.beginTransaction();
      try {
        // With five bills in the category, two already soft-deleted, the result is 5, since every
        // matching row is rewritten.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedByCategoryId.release(_stmt);
    }
  }

  @Override
  public int softDeleteByBookId(final long bookId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the book-wide statement, with the same bind and release pattern as the other soft
    // deletes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByBookId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    try {
      __db.beginTransaction();
      try {
        // Zero when no row carries this book id. The transaction then commits with no changes.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedByBookId.release(_stmt);
    }
  }

  @Override
  public int softDeleteByAccountId(final long accountId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the account-wide statement. The argument is matched against the account_Id column.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByAccountId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, accountId);
    try {
      __db.beginTransaction();
      try {
        // Returns how many rows of the account were flagged, counting those already flagged.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedByAccountId.release(_stmt);
    }
  }

  @Override
  public ArrayList<BillDetail> getBillListWithOrderBy(final String startDate, final String endDate,
      final String keyWord, final long minAmount, final long maxAmount) {
    // The helper runs inside this transaction, so everything it reads comes from one consistent
    // view of the database; there is no suspending-transaction check here.
    __db.beginTransaction();
    try {
      // Passes this instance and the five filters unchanged to the helper and returns its list as
      // it comes.
      ArrayList<BillDetail> _result =  BillDetailDao.BillDetailDaoImpls.getBillListAcrossDates(BillDetailDaoImpl.this, startDate, endDate, keyWord, minAmount, maxAmount);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceBills(final List<BillDetail> billDetails) {
    // Everything the helper runs on this database between here and endTransaction commits together
    // or not at all.
    __db.beginTransaction();
    try {
      // If any single bill in the batch throws, the exception skips the success mark and the whole
      // batch is rolled back.
      BillDetailDao.BillDetailDaoImpls.updateBillsInTransaction(BillDetailDaoImpl.this, billDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertBills(final List<BillDetail> billDetails) {
    // Same all-or-nothing framing as replaceBills, around a different helper.
    __db.beginTransaction();
    try {
      // The list goes through unchanged with this instance; the helper decides how each bill is
      // written.
      BillDetailDao.BillDetailDaoImpls.insertBillsInTransaction(BillDetailDaoImpl.this, billDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BillDetail> queryBillsRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Runs the caller's query as given. false asks for no in-memory copy of the cursor first, and
    // null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized to the row count up front. An empty result gives an empty list, never null.
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        // Each row goes through toBillDetail, so the query may select any subset of bill columns,
        // such as only id and amount, without failing.
        _item = toBillDetail(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if mapping a row throws, and the caller's query object is left
      // as it was.
      _cursor.close();
    }
  }

  @Override
  public List<BillDetail> queryBillsOrderedRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Same execution as queryBillsRaw. Any ordering comes only from the ORDER BY in the query the
    // caller built.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        // Mapped by the same lenient helper, so missing columns take defaults instead of throwing.
        _item = toBillDetail(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<BillStatsByDate> queryBillStatsRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Looked up once before the loop. A value of -1 marks a column the query didn't select, and
      // that field then gets a fixed default instead of raising an exception.
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndex(_cursor, "record_date");
      final int _cursorIndexOfStrokeCount = CursorUtil.getColumnIndex(_cursor, "stroke_count");
      final List<BillStatsByDate> _result = new ArrayList<BillStatsByDate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillStatsByDate _item;
        // Amount is read here as a nullable Double, although bills bind it as text. A SQL NULL,
        // such as SUM over no rows returns, stays null.
        final Double _tmpAmount;
        if (_cursorIndexOfAmount == -1) {
          _tmpAmount = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfAmount)) {
            _tmpAmount = null;
          } else {
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
          }
        }
        final String _tmpRecordDate;
        if (_cursorIndexOfRecordDate == -1) {
          _tmpRecordDate = null;
        } else {
          // Record date is read as text, and a missing column gives null.
          _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        }
        final int _tmpStrokeCount;
        // stroke_count falls back to 0 when the query does not select it.
        if (_cursorIndexOfStrokeCount == -1) {
          _tmpStrokeCount = 0;
        } else {
          _tmpStrokeCount = _cursor.getInt(_cursorIndexOfStrokeCount);
        }
        // Constructor order is amount, then record date, then stroke count.
        _item = new BillStatsByDate(_tmpAmount,_tmpRecordDate,_tmpStrokeCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<BillStatsBySort> querySortStatsRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Same lenient lookup as the date statistics. Each of the three columns may be absent from
      // the caller's query.
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "category_id");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
      final int _cursorIndexOfStrokeCount = CursorUtil.getColumnIndex(_cursor, "stroke_count");
      final List<BillStatsBySort> _result = new ArrayList<BillStatsBySort>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillStatsBySort _item;
        // Category id stays null both when the column is missing and when the row holds SQL NULL.
        final Long _tmpCategoryId;
        if (_cursorIndexOfCategoryId == -1) {
          _tmpCategoryId = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
        }
        final Double _tmpAmount;
        if (_cursorIndexOfAmount == -1) {
          _tmpAmount = null;
        } else {
          if (_cursor.isNull(_cursorIndexOfAmount)) {
            _tmpAmount = null;
          } else {
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
          }
        }
        final int _tmpStrokeCount;
        if (_cursorIndexOfStrokeCount == -1) {
          _tmpStrokeCount = 0;
        } else {
          _tmpStrokeCount = _cursor.getInt(_cursorIndexOfStrokeCount);
        }
        // Constructor order is category id, then amount, then stroke count, unlike the date
        // statistics, which put amount first.
        _item = new BillStatsBySort(_tmpCategoryId,_tmpAmount,_tmpStrokeCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<String> queryRecordDatesRaw(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Reads column 0 by position, whatever its name, so the wanted value must be the first
        // selected column. Any further columns are ignored.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<Integer> countBills() {
    // Counts only rows not soft-deleted. With 3 live rows and 2 soft-deleted ones, the list holds
    // 3.
    final String _sql = "select count(id) from bill_detail where is_delete = 0";
    // Zero bind arguments. The query object is taken from Room's pool and goes back in the finally
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      // An aggregate without GROUP BY always yields exactly one row, so the list always has a
      // single element.
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillDetail> getTodayBills() {
    // The window runs from the start of today to the start of tomorrow. In SQLite, 'now' is UTC,
    // so these boundaries are UTC midnights. record_date is compared as text against 'YYYY-MM-DD
    // HH:MM:SS', which orders correctly only when record_date is stored in that same form.
    final String _sql = "select * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of day','+0 day') and record_date<datetime('now','start of day','+1 day') ORDER BY record_date Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if a column is absent. select * returns every column,
      // so a throw here means the table lacks a column this mapping expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
      final int _cursorIndexOfRecordYear = CursorUtil.getColumnIndexOrThrow(_cursor, "record_year");
      final int _cursorIndexOfRecordMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "record_month");
      final int _cursorIndexOfRecordDay = CursorUtil.getColumnIndexOrThrow(_cursor, "record_day");
      final int _cursorIndexOfRecordWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "record_week");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeMs");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfOperateFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_mask");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        final long _tmpId;
        // Read with no null check, since id is a primitive long.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        final String _tmpRecordYear;
        _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
        final String _tmpRecordMonth;
        _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
        final String _tmpRecordDay;
        _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
        final String _tmpRecordWeek;
        _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
        final Long _tmpCategoryId;
        // Boxed columns go through isNull, so SQL NULL stays null rather than becoming 0.
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final Long _tmpUpdateTimeMs;
        if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
          _tmpUpdateTimeMs = null;
        } else {
          _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        }
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpOperateFlags;
        _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
        // The constructor takes the first fifteen columns. Account id, book id and extension are
        // set afterwards through setters.
        _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
        final Long _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        }
        // Account id is always set here, null included, because select * guarantees the column.
        _item.setAccountId(_tmpAccountId);
        final Long _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillDetail> getYesterdayBills() {
    // From the start of yesterday to the start of today, with the upper bound excluded, so a
    // record at exactly 00:00:00 today belongs to today's list and not to this one.
    final String _sql = "select * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of day','-1 day') and record_date<datetime('now','start of day','+0 day') ORDER BY record_date Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
      // Mapping below is the same as in getTodayBills. Only the date window differs.
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
      final int _cursorIndexOfRecordYear = CursorUtil.getColumnIndexOrThrow(_cursor, "record_year");
      final int _cursorIndexOfRecordMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "record_month");
      final int _cursorIndexOfRecordDay = CursorUtil.getColumnIndexOrThrow(_cursor, "record_day");
      final int _cursorIndexOfRecordWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "record_week");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeMs");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfOperateFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_mask");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        final String _tmpRecordYear;
        _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
        final String _tmpRecordMonth;
        _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
        final String _tmpRecordDay;
        _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
        final String _tmpRecordWeek;
        _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final Long _tmpUpdateTimeMs;
        if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
          _tmpUpdateTimeMs = null;
        } else {
          _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        }
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpOperateFlags;
        _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
        _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
        final Long _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final Long _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillDetail> getLastWeekBills() {
    // 'weekday 1' moves a date forward to the next Monday, or keeps it if it is already a Monday.
    // On a Wednesday, minus 13 days is a Thursday, which moves to the Monday nine days back. Minus
    // 6 is the previous Thursday, which moves to this week's Monday two days back. On a Sunday
    // both points already fall on Mondays, 13 and 6 days back. Either way the range is last week's
    // Monday through Sunday.
    final String _sql = "select  * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of day','-13 day','weekday 1') AND record_date<datetime('now','start of day','-6 day','weekday 1') ORDER BY record_date Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
      final int _cursorIndexOfRecordYear = CursorUtil.getColumnIndexOrThrow(_cursor, "record_year");
      final int _cursorIndexOfRecordMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "record_month");
      final int _cursorIndexOfRecordDay = CursorUtil.getColumnIndexOrThrow(_cursor, "record_day");
      final int _cursorIndexOfRecordWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "record_week");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeMs");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfOperateFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_mask");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        final String _tmpRecordYear;
        _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
        final String _tmpRecordMonth;
        _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
        final String _tmpRecordDay;
        _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
        final String _tmpRecordWeek;
        _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final Long _tmpUpdateTimeMs;
        if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
          _tmpUpdateTimeMs = null;
        } else {
          _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        }
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpOperateFlags;
        _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
        _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
        final Long _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final Long _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillDetail> getLastMonthBills() {
    // 'start of month' followed by '-1 month' gives the first day of the previous month, and the
    // upper bound is the first day of this month, excluded. The '-0 day' modifiers shift nothing.
    // A record at 23:59 on the last day of last month is included, and one at 00:00 on the first
    // of this month is not.
    final String _sql = "select * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of month','-1 month','-0 day') AND record_date <datetime('now','start of month','+0 month','-0 day') ORDER BY record_date Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
      final int _cursorIndexOfRecordYear = CursorUtil.getColumnIndexOrThrow(_cursor, "record_year");
      final int _cursorIndexOfRecordMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "record_month");
      final int _cursorIndexOfRecordDay = CursorUtil.getColumnIndexOrThrow(_cursor, "record_day");
      final int _cursorIndexOfRecordWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "record_week");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeMs");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfOperateFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_mask");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        final String _tmpRecordYear;
        _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
        final String _tmpRecordMonth;
        _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
        final String _tmpRecordDay;
        _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
        final String _tmpRecordWeek;
        _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final Long _tmpUpdateTimeMs;
        if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
          _tmpUpdateTimeMs = null;
        } else {
          _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        }
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpOperateFlags;
        _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
        _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
        final Long _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final Long _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillDetail> getCurrentMonthBills() {
    // From the first of this month up to, but not including, the first of next month. Records
    // dated later this month are included too, not only those up to now.
    final String _sql = "select * from bill_detail where is_delete = 0 and record_date>=datetime('now','start of month','+0 month','-0 day') AND record_date < datetime('now','start of month','+1 month','0 day') ORDER BY record_date Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
      final int _cursorIndexOfRecordYear = CursorUtil.getColumnIndexOrThrow(_cursor, "record_year");
      final int _cursorIndexOfRecordMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "record_month");
      final int _cursorIndexOfRecordDay = CursorUtil.getColumnIndexOrThrow(_cursor, "record_day");
      final int _cursorIndexOfRecordWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "record_week");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeMs");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfOperateFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_mask");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        final String _tmpRecordYear;
        _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
        final String _tmpRecordMonth;
        _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
        final String _tmpRecordDay;
        _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
        final String _tmpRecordWeek;
        _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final Long _tmpUpdateTimeMs;
        if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
          _tmpUpdateTimeMs = null;
        } else {
          _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        }
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpOperateFlags;
        _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
        _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
        final Long _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final Long _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillDetail> getBillsByDate(final String billDate) {
    // Runs no SQL itself and opens no transaction. It passes this instance and billDate to the
    // helper and returns the helper's list unchanged.
    return BillDetailDao.BillDetailDaoImpls.searchBillsByKeyword(BillDetailDaoImpl.this, billDate);
  }

  @Override
  public List<BillDetail> getBillsByCategoryId(final long categoryId) {
    // No is_delete filter and no ORDER BY, so soft-deleted bills of the category come back too, in
    // whatever order the database yields them.
    final String _sql = "select * from bill_detail where category_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The category id is bound as a long. A value that no row holds gives an empty list.
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
      final int _cursorIndexOfRecordYear = CursorUtil.getColumnIndexOrThrow(_cursor, "record_year");
      final int _cursorIndexOfRecordMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "record_month");
      final int _cursorIndexOfRecordDay = CursorUtil.getColumnIndexOrThrow(_cursor, "record_day");
      final int _cursorIndexOfRecordWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "record_week");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeMs");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfOperateFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_mask");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        final String _tmpRecordYear;
        _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
        final String _tmpRecordMonth;
        _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
        final String _tmpRecordDay;
        _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
        final String _tmpRecordWeek;
        _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final Long _tmpUpdateTimeMs;
        if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
          _tmpUpdateTimeMs = null;
        } else {
          _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        }
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpOperateFlags;
        _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
        _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
        final Long _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final Long _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillDetail> getBillById(final long integer) {
    // Returns a list rather than a single bill, empty when no row has this id. Soft-deleted rows
    // are returned as well, since is_delete is not tested.
    final String _sql = "select * from bill_detail where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter named integer carries the row id and is bound as a long.
    _statement.bindLong(_argIndex, integer);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
      final int _cursorIndexOfRecordYear = CursorUtil.getColumnIndexOrThrow(_cursor, "record_year");
      final int _cursorIndexOfRecordMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "record_month");
      final int _cursorIndexOfRecordDay = CursorUtil.getColumnIndexOrThrow(_cursor, "record_day");
      final int _cursorIndexOfRecordWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "record_week");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeMs");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfOperateFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_mask");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        final String _tmpRecordYear;
        _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
        final String _tmpRecordMonth;
        _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
        final String _tmpRecordDay;
        _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
        final String _tmpRecordWeek;
        _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final Long _tmpUpdateTimeMs;
        if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
          _tmpUpdateTimeMs = null;
        } else {
          _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        }
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpOperateFlags;
        _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
        _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
        final Long _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final Long _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillDetail> getBillsBetweenDates(final String yesterday, final String today,
      final String keyWord, final long minAmount, final long maxAmount) {
    // Forwards all five arguments in order with this instance, with no transaction and no
    // suspending-transaction check.
    return BillDetailDao.BillDetailDaoImpls.getBillsBetween(BillDetailDaoImpl.this, yesterday, today, keyWord, minAmount, maxAmount);
  }

  @Override
  public List<BillDetail> getBillsBySyncAndMask(final int flag, final int operateFlags) {
    // Matches on exact is_sync and operate_mask values, with no is_delete test. After
    // softDeleteById, for example, the row has is_sync 0 and operate_mask 2, so arguments (0, 2)
    // find it.
    final String _sql = "select * from bill_detail where is_sync = ? and operate_mask =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // flag fills the is_sync placeholder and operateFlags the operate_mask one, in that order.
    _statement.bindLong(_argIndex, flag);
    _argIndex = 2;
    _statement.bindLong(_argIndex, operateFlags);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
      final int _cursorIndexOfRecordYear = CursorUtil.getColumnIndexOrThrow(_cursor, "record_year");
      final int _cursorIndexOfRecordMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "record_month");
      final int _cursorIndexOfRecordDay = CursorUtil.getColumnIndexOrThrow(_cursor, "record_day");
      final int _cursorIndexOfRecordWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "record_week");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeMs");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfOperateFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_mask");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        final String _tmpRecordYear;
        _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
        final String _tmpRecordMonth;
        _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
        final String _tmpRecordDay;
        _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
        final String _tmpRecordWeek;
        _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final Long _tmpUpdateTimeMs;
        if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
          _tmpUpdateTimeMs = null;
        } else {
          _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        }
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpOperateFlags;
        _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
        _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
        final Long _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final Long _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillDetail> getBillsBetweenMonths(final String startMonth, final String endMonth) {
    // strftime('%Y-%m') reduces record_date to year and month text, and BETWEEN includes both
    // ends, so records in endMonth itself are returned. A record_date that strftime cannot parse
    // yields NULL and is left out.
    final String _sql = "select * from bill_detail where is_delete = 0 and strftime('%Y-%m', record_date) between ? and ? ORDER BY record_date Desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bound is stored as SQL NULL. BETWEEN against NULL is never true, so the result is
    // then empty.
    if (startMonth == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startMonth);
    }
    _argIndex = 2;
    if (endMonth == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, endMonth);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccid = CursorUtil.getColumnIndexOrThrow(_cursor, "accid");
      final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "record_date");
      final int _cursorIndexOfRecordYear = CursorUtil.getColumnIndexOrThrow(_cursor, "record_year");
      final int _cursorIndexOfRecordMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "record_month");
      final int _cursorIndexOfRecordDay = CursorUtil.getColumnIndexOrThrow(_cursor, "record_day");
      final int _cursorIndexOfRecordWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "record_week");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfUpdateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimeMs");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfOperateFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "operate_mask");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_Id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final List<BillDetail> _result = new ArrayList<BillDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillDetail _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAccid;
        _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
        final String _tmpRecordDate;
        _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
        final String _tmpRecordYear;
        _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
        final String _tmpRecordMonth;
        _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
        final String _tmpRecordDay;
        _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
        final String _tmpRecordWeek;
        _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final Long _tmpUpdateTimeMs;
        if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
          _tmpUpdateTimeMs = null;
        } else {
          _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
        }
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpOperateFlags;
        _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
        _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
        final Long _tmpAccountId;
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _tmpAccountId = null;
        } else {
          _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        }
        _item.setAccountId(_tmpAccountId);
        final Long _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getRecordDates(final String query, final String endDate,
      final String sort_key, long startAmount, long endAmount) {
    // Forwards the two date strings, the sort key and both amount bounds in order, and returns the
    // helper's list of date strings.
    return BillDetailDao.BillDetailDaoImpls.getRecordDateList(BillDetailDaoImpl.this, query, endDate, sort_key, startAmount, endAmount);
  }

  @Override
  public List<BillStatsBySort> querySortStatsByMonth(final String startDate, final String endDate,
      final String keyword, final int sortOption, final long startTime, final long endTime) {
    // Forwards the six arguments unchanged, in order, to getSortStatsByMonth.
    return BillDetailDao.BillDetailDaoImpls.getSortStatsByMonth(BillDetailDaoImpl.this, startDate, endDate, keyword, sortOption, startTime, endTime);
  }

  @Override
  public List<BillStatsBySort> querySortStatsByDay(final String startDate, final String endDate,
      final String keyword, final int sortOption, final long startTime, final long endTime) {
    // Forwards the same six arguments to getSortStatsByDay.
    return BillDetailDao.BillDetailDaoImpls.getSortStatsByDay(BillDetailDaoImpl.this, startDate, endDate, keyword, sortOption, startTime, endTime);
  }

  @Override
  public List<BillStatsBySort> querySortStatsByYear(final String startDate, final String endDate,
      final String keyword, final int sortOption, final long startTime, final long endTime) {
    // Forwards the same six arguments to getSortStatsByYear.
    return BillDetailDao.BillDetailDaoImpls.getSortStatsByYear(BillDetailDaoImpl.this, startDate, endDate, keyword, sortOption, startTime, endTime);
  }

  @Override
  public List<BillStatsBySort> querySortStatsByCategory(final String startDate, final String endDate,
      final String keyword, final String queryType, final int sortOption, final long startTime,
      final long endTime) {
    // Adds queryType before the sort option, so the helper receives seven arguments.
    return BillDetailDao.BillDetailDaoImpls.getSortStatsByCategory(BillDetailDaoImpl.this, startDate, endDate, keyword, queryType, sortOption, startTime, endTime);
  }

  @Override
  public List<BillStatsByDate> queryBillStatsByMonth(final String startDate, final String endDate,
      final String keyword, final int sortOption, final long startTime, final long endTime) {
    // Forwards the six arguments to getBillStatsByDay and returns that helper's list unchanged.
    return BillDetailDao.BillDetailDaoImpls.getBillStatsByDay(BillDetailDaoImpl.this, startDate, endDate, keyword, sortOption, startTime, endTime);
  }

  @Override
  public List<BillStatsByDate> queryBillStatsByDay(final String startDate, final String endDate,
      final String keyword, final int sortOption, final long startTime, final long endTime) {
    // Forwards the six arguments to getBillStatsByDateRange.
    return BillDetailDao.BillDetailDaoImpls.getBillStatsByDateRange(BillDetailDaoImpl.this, startDate, endDate, keyword, sortOption, startTime, endTime);
  }

  @Override
  public List<BillStatsByDate> queryBillStatsByYear(final String startDate, final String endDate,
      final String keyword, final int sortOption, final long startTime, final long endTime) {
    // Forwards the six arguments to getBillStatsByYear.
    return BillDetailDao.BillDetailDaoImpls.getBillStatsByYear(BillDetailDaoImpl.this, startDate, endDate, keyword, sortOption, startTime, endTime);
  }

  @Override
  public List<BillStatsByDate> queryBillStatsByFilters(final String startDate, final String endDate,
      final String keyword, final String queryType, final String subType, final int sortOption,
      final long startTime, final long endTime) {
    // The widest filter set: queryType and subType sit between the keyword and the sort option.
    return BillDetailDao.BillDetailDaoImpls.getBillStatsByFilters(BillDetailDaoImpl.this, startDate, endDate, keyword, queryType, subType, sortOption, startTime, endTime);
  }

  @Override
  public List<BillDetail> queryBillsByAmount(final String startDate, final String endDate,
      final String keyword, final String queryType, final int sortOption, final long startTime,
      final long endTime) {
    // Returns bill rows, not statistics. The seven arguments go to getBillListWithFilters in the
    // order received.
    return BillDetailDao.BillDetailDaoImpls.getBillListWithFilters(BillDetailDaoImpl.this, startDate, endDate, keyword, queryType, sortOption, startTime, endTime);
  }

  // Maps a row of a raw query; columns missing from the result keep their defaults.
  private BillDetail toBillDetail(@NonNull final Cursor _cursor) {
    // Positions are looked up by name on every call, which means once for each row. A result of -1
    // stands for a column the query didn't select.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfAccid = _cursor.getColumnIndex("accid");
    final int _cursorIndexOfRecordDate = _cursor.getColumnIndex("record_date");
    final int _cursorIndexOfRecordYear = _cursor.getColumnIndex("record_year");
    final int _cursorIndexOfRecordMonth = _cursor.getColumnIndex("record_month");
    final int _cursorIndexOfRecordDay = _cursor.getColumnIndex("record_day");
    final int _cursorIndexOfRecordWeek = _cursor.getColumnIndex("record_week");
    final int _cursorIndexOfCategoryId = _cursor.getColumnIndex("category_id");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfAmount = _cursor.getColumnIndex("amount");
    final int _cursorIndexOfRemark = _cursor.getColumnIndex("remark");
    final int _cursorIndexOfIsSync = _cursor.getColumnIndex("is_sync");
    final int _cursorIndexOfUpdateTimeMs = _cursor.getColumnIndex("updateTimeMs");
    final int _cursorIndexOfIsDelete = _cursor.getColumnIndex("is_delete");
    final int _cursorIndexOfOperateFlags = _cursor.getColumnIndex("operate_mask");
    final int _cursorIndexOfAccountId = _cursor.getColumnIndex("account_Id");
    final int _cursorIndexOfBookId = _cursor.getColumnIndex("book_id");
    final int _cursorIndexOfExtension = _cursor.getColumnIndex("extension");
    final long _tmpId;
    // A missing id becomes 0. A present id is read directly, since the field is a primitive.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    final String _tmpAccid;
    // A missing text column and a SQL NULL both give null, because getString is only called when
    // the column exists.
    if (_cursorIndexOfAccid == -1) {
      _tmpAccid = null;
    } else {
      _tmpAccid = _cursor.getString(_cursorIndexOfAccid);
    }
    final String _tmpRecordDate;
    if (_cursorIndexOfRecordDate == -1) {
      _tmpRecordDate = null;
    } else {
      _tmpRecordDate = _cursor.getString(_cursorIndexOfRecordDate);
    }
    final String _tmpRecordYear;
    if (_cursorIndexOfRecordYear == -1) {
      _tmpRecordYear = null;
    } else {
      _tmpRecordYear = _cursor.getString(_cursorIndexOfRecordYear);
    }
    final String _tmpRecordMonth;
    if (_cursorIndexOfRecordMonth == -1) {
      _tmpRecordMonth = null;
    } else {
      _tmpRecordMonth = _cursor.getString(_cursorIndexOfRecordMonth);
    }
    final String _tmpRecordDay;
    if (_cursorIndexOfRecordDay == -1) {
      _tmpRecordDay = null;
    } else {
      _tmpRecordDay = _cursor.getString(_cursorIndexOfRecordDay);
    }
    final String _tmpRecordWeek;
    if (_cursorIndexOfRecordWeek == -1) {
      _tmpRecordWeek = null;
    } else {
      _tmpRecordWeek = _cursor.getString(_cursorIndexOfRecordWeek);
    }
    final Long _tmpCategoryId;
    // The code tells a missing column apart from SQL NULL, but both cases end as null.
    if (_cursorIndexOfCategoryId == -1) {
      _tmpCategoryId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfCategoryId)) {
        _tmpCategoryId = null;
      } else {
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
      }
    }
    final String _tmpType;
    if (_cursorIndexOfType == -1) {
      _tmpType = null;
    } else {
      _tmpType = _cursor.getString(_cursorIndexOfType);
    }
    final String _tmpAmount;
    if (_cursorIndexOfAmount == -1) {
      _tmpAmount = null;
    } else {
      _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
    }
    final String _tmpRemark;
    if (_cursorIndexOfRemark == -1) {
      _tmpRemark = null;
    } else {
      _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
    }
    final int _tmpIsSync;
    // Missing int columns default to 0. A query that selects only id and amount therefore yields
    // is_sync 0, is_delete 0 and operate mask 0.
    if (_cursorIndexOfIsSync == -1) {
      _tmpIsSync = 0;
    } else {
      _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
    }
    final Long _tmpUpdateTimeMs;
    if (_cursorIndexOfUpdateTimeMs == -1) {
      _tmpUpdateTimeMs = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfUpdateTimeMs)) {
        _tmpUpdateTimeMs = null;
      } else {
        _tmpUpdateTimeMs = _cursor.getLong(_cursorIndexOfUpdateTimeMs);
      }
    }
    final int _tmpIsDelete;
    if (_cursorIndexOfIsDelete == -1) {
      _tmpIsDelete = 0;
    } else {
      _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
    }
    final int _tmpOperateFlags;
    if (_cursorIndexOfOperateFlags == -1) {
      _tmpOperateFlags = 0;
    } else {
      _tmpOperateFlags = _cursor.getInt(_cursorIndexOfOperateFlags);
    }
    // Built from the fifteen constructor values before the three optional columns are checked.
    final BillDetail _item = new BillDetail(_tmpId,_tmpAccid,_tmpRecordDate,_tmpRecordYear,_tmpRecordMonth,_tmpRecordDay,_tmpRecordWeek,_tmpCategoryId,_tmpType,_tmpAmount,_tmpRemark,_tmpIsSync,_tmpUpdateTimeMs,_tmpIsDelete,_tmpOperateFlags);
    final int _tmpIndex_accountId;
    _tmpIndex_accountId = _cursorIndexOfAccountId;
    // The setter is skipped when the column is missing, so account id keeps whatever value the
    // constructor gave it; a present NULL is still set as null.
    if (_tmpIndex_accountId != -1) {
      final Long _tmp;
      if (_cursor.isNull(_tmpIndex_accountId)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getLong(_tmpIndex_accountId);
      }
      _item.setAccountId(_tmp);
    }
    final int _tmpIndex_bookId;
    _tmpIndex_bookId = _cursorIndexOfBookId;
    if (_tmpIndex_bookId != -1) {
      final Long _tmp_1;
      if (_cursor.isNull(_tmpIndex_bookId)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getLong(_tmpIndex_bookId);
      }
      _item.setBookId(_tmp_1);
    }
    final int _tmpIndex_extension;
    _tmpIndex_extension = _cursorIndexOfExtension;
    // Extension is set only when selected. Its value may then be null without a separate isNull
    // check.
    if (_tmpIndex_extension != -1) {
      final String _tmp_2;
      _tmp_2 = _cursor.getString(_tmpIndex_extension);
      _item.setExtension(_tmp_2);
    }
    // Returns one bill per call. The caller owns the cursor and advances it between calls.
    return _item;
  }
}
