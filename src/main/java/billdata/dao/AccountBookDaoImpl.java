/*
 * Data access for the account_book table on Room. It binds AccountBook fields to SQL parameters
 * for insert and update, maps query rows back into AccountBook objects, and runs single statements
 * that adjust counters, flags and soft deletion. Every write runs inside a transaction on the
 * shared RoomDatabase. The reusable statement fields are acquired before each call and released in
 * a finally block. Each single-statement write also sets is_sync to 0, and the list-level
 * operations delegate to AccountBookDao default bodies inside one transaction so that their steps
 * commit or roll back together.
 */
package billdata.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.work.user.billdata.entity.AccountBook;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountBookDaoImpl implements AccountBookDao {
  // Database that every adapter, shared statement and transaction in this class is built on and
  // runs against.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<AccountBook> __insertionAdapterOfAccountBook;

  public final EntityDeletionOrUpdateAdapter<AccountBook> __updateAdapterOfAccountBook;

  // Soft delete: the row stays in the table with is_delete set to 1, and only getActiveBooks
  // filters it out.
  public final SharedSQLiteStatement __preparedStmtOfMarkDeleted;

  public final SharedSQLiteStatement __preparedStmtOfUpdateCurrentUse;

  public final SharedSQLiteStatement __preparedStmtOfClearCurrentUse;

  public final SharedSQLiteStatement __preparedStmtOfAddCashSurplus;

  public final SharedSQLiteStatement __preparedStmtOfAddBillCount;

  // Each adapter and shared statement only supplies its SQL and bindings here; nothing runs
  // against the database until a DAO method is called.
  public AccountBookDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountBook = new EntityInsertionAdapter<AccountBook>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting an id that already exists replaces that row instead of
        // failing on the key conflict.
        return "INSERT OR REPLACE INTO `account_book` (`id`,`name`,`icon`,`cash_surplus`,`bill_count`,`current_use`,`is_sync`,`is_delete`,`is_diy`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountBook value) {
        // Parameter indexes are 1-based and follow the column order of the INSERT. Nullable string
        // fields take bindNull so that a null field is stored as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        if (value.getCashSurplus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCashSurplus());
        }
        // The flag fields are plain ints, and the queries below compare them with 1 or set them to
        // 0.
        stmt.bindLong(5, value.getBillCount());
        stmt.bindLong(6, value.getCurrentUse());
        stmt.bindLong(7, value.isSync());
        stmt.bindLong(8, value.isDelete());
        stmt.bindLong(9, value.isDiy());
      }
    };
    this.__updateAdapterOfAccountBook = new EntityDeletionOrUpdateAdapter<AccountBook>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement, and the exception propagates
        // out of updateBook.
        return "UPDATE OR ABORT `account_book` SET `id` = ?,`name` = ?,`icon` = ?,`cash_surplus` = ?,`bill_count` = ?,`current_use` = ?,`is_sync` = ?,`is_delete` = ?,`is_diy` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountBook value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIcon() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon());
        }
        if (value.getCashSurplus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCashSurplus());
        }
        stmt.bindLong(5, value.getBillCount());
        stmt.bindLong(6, value.getCurrentUse());
        stmt.bindLong(7, value.isSync());
        stmt.bindLong(8, value.isDelete());
        stmt.bindLong(9, value.isDiy());
        // Parameter 10 fills the WHERE clause. Both it and parameter 1 come from getId, so this
        // update never changes a row's id.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfMarkDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update account_book set is_delete = 1, is_sync = 0 where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCurrentUse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update account_book set current_use =?,is_sync = 0  where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCurrentUse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no id filter: every book flagged as current is cleared in one statement.
        final String _query = "update account_book set current_use = 0 ,is_sync = 0  where current_use = 1";
        return _query;
      }
    };
    this.__preparedStmtOfAddCashSurplus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The addition happens inside SQLite on a column that is read and bound as text. For
        // example, '10.5' plus 2.0 gives 12.5, while a NULL cash_surplus stays NULL because NULL
        // plus any number is NULL.
        final String _query = "update account_book set cash_surplus = (cash_surplus + ?),is_sync = 0  where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfAddBillCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A negative delta decrements the count. For example, bill_count 5 with delta -1 becomes
        // 4.
        final String _query = "update account_book set bill_count = (bill_count + ?),is_sync = 0  where id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertBook(final AccountBook book) {
    // Room's guard against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row. If OR REPLACE removed an older row with the same id, the
      // rowid is that of its replacement.
      long _result = __insertionAdapterOfAccountBook.insertAndReturnId(book);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction in the finally block rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBook(final AccountBook book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated, which is 0 when no row has this id.
      int _total = __updateAdapterOfAccountBook.handle(book);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBook(final long bookId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction and released in the
    // finally block, so a later call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      // Returns the number of rows matched: 0 for an unknown id, and 1 even for a book that was
      // already marked deleted, since the WHERE clause tests only the id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkDeleted.release(_stmt);
    }
  }

  @Override
  public List<AccountBook> getActiveBooks() {
    // A row is returned when is_delete holds any value other than 1. A NULL is_delete makes the
    // comparison NULL, so that row is left out.
    final String _sql = "SELECT * FROM account_book where is_delete != 1";
    // Takes no arguments. The pooled query object is handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once per query, so the column order of SELECT * does not matter.
      // A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCashSurplus = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_surplus");
      final int _cursorIndexOfBillCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_count");
      final int _cursorIndexOfCurrentUse = CursorUtil.getColumnIndexOrThrow(_cursor, "current_use");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfIsDiy = CursorUtil.getColumnIndexOrThrow(_cursor, "is_diy");
      // The list is sized from the row count, and an empty result gives an empty list, not null.
      final List<AccountBook> _result = new ArrayList<AccountBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountBook _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpCashSurplus;
        _tmpCashSurplus = _cursor.getString(_cursorIndexOfCashSurplus);
        final int _tmpBillCount;
        _tmpBillCount = _cursor.getInt(_cursorIndexOfBillCount);
        final int _tmpCurrentUse;
        _tmpCurrentUse = _cursor.getInt(_cursorIndexOfCurrentUse);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpIsDiy;
        _tmpIsDiy = _cursor.getInt(_cursorIndexOfIsDiy);
        // The arguments follow the AccountBook constructor's parameter order, which matches the
        // table's column order.
        _item = new AccountBook(_tmpId,_tmpName,_tmpIcon,_tmpCashSurplus,_tmpBillCount,_tmpCurrentUse,_tmpIsSync,_tmpIsDelete,_tmpIsDiy);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AccountBook> getCurrentBooks() {
    // Returns every row flagged as current, which can be zero, one or several, and soft-deleted
    // books are not filtered out.
    final String _sql = "select * from account_book where current_use = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCashSurplus = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_surplus");
      final int _cursorIndexOfBillCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_count");
      final int _cursorIndexOfCurrentUse = CursorUtil.getColumnIndexOrThrow(_cursor, "current_use");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfIsDiy = CursorUtil.getColumnIndexOrThrow(_cursor, "is_diy");
      final List<AccountBook> _result = new ArrayList<AccountBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountBook _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpCashSurplus;
        _tmpCashSurplus = _cursor.getString(_cursorIndexOfCashSurplus);
        final int _tmpBillCount;
        _tmpBillCount = _cursor.getInt(_cursorIndexOfBillCount);
        final int _tmpCurrentUse;
        _tmpCurrentUse = _cursor.getInt(_cursorIndexOfCurrentUse);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpIsDiy;
        _tmpIsDiy = _cursor.getInt(_cursorIndexOfIsDiy);
        _item = new AccountBook(_tmpId,_tmpName,_tmpIcon,_tmpCashSurplus,_tmpBillCount,_tmpCurrentUse,_tmpIsSync,_tmpIsDelete,_tmpIsDiy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AccountBook> getAllBooks() {
    // Includes soft-deleted rows, unlike getActiveBooks.
    final String _sql = "SELECT * FROM account_book";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCashSurplus = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_surplus");
      final int _cursorIndexOfBillCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_count");
      final int _cursorIndexOfCurrentUse = CursorUtil.getColumnIndexOrThrow(_cursor, "current_use");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfIsDiy = CursorUtil.getColumnIndexOrThrow(_cursor, "is_diy");
      final List<AccountBook> _result = new ArrayList<AccountBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountBook _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpCashSurplus;
        _tmpCashSurplus = _cursor.getString(_cursorIndexOfCashSurplus);
        final int _tmpBillCount;
        _tmpBillCount = _cursor.getInt(_cursorIndexOfBillCount);
        final int _tmpCurrentUse;
        _tmpCurrentUse = _cursor.getInt(_cursorIndexOfCurrentUse);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpIsDiy;
        _tmpIsDiy = _cursor.getInt(_cursorIndexOfIsDiy);
        _item = new AccountBook(_tmpId,_tmpName,_tmpIcon,_tmpCashSurplus,_tmpBillCount,_tmpCurrentUse,_tmpIsSync,_tmpIsDelete,_tmpIsDiy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AccountBook> getBookById(final long bookId) {
    // The result is a list even though the query matches on id. It is empty for an unknown id, and
    // a soft-deleted book is still returned.
    final String _sql = "select * from account_book where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is bound before the query runs, which is why acquire was given an
    // argument count of 1.
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfCashSurplus = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_surplus");
      final int _cursorIndexOfBillCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bill_count");
      final int _cursorIndexOfCurrentUse = CursorUtil.getColumnIndexOrThrow(_cursor, "current_use");
      final int _cursorIndexOfIsSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
      final int _cursorIndexOfIsDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_delete");
      final int _cursorIndexOfIsDiy = CursorUtil.getColumnIndexOrThrow(_cursor, "is_diy");
      final List<AccountBook> _result = new ArrayList<AccountBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountBook _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpCashSurplus;
        _tmpCashSurplus = _cursor.getString(_cursorIndexOfCashSurplus);
        final int _tmpBillCount;
        _tmpBillCount = _cursor.getInt(_cursorIndexOfBillCount);
        final int _tmpCurrentUse;
        _tmpCurrentUse = _cursor.getInt(_cursorIndexOfCurrentUse);
        final int _tmpIsSync;
        _tmpIsSync = _cursor.getInt(_cursorIndexOfIsSync);
        final int _tmpIsDelete;
        _tmpIsDelete = _cursor.getInt(_cursorIndexOfIsDelete);
        final int _tmpIsDiy;
        _tmpIsDiy = _cursor.getInt(_cursorIndexOfIsDiy);
        _item = new AccountBook(_tmpId,_tmpName,_tmpIcon,_tmpCashSurplus,_tmpBillCount,_tmpCurrentUse,_tmpIsSync,_tmpIsDelete,_tmpIsDiy);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int addBillCount(final long bookId, final int delta) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddBillCount.acquire();
    int _argIndex = 1;
    // The binding order follows the SQL: delta fills the first placeholder in SET, and bookId
    // fills the one in WHERE.
    _stmt.bindLong(_argIndex, delta);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      // Returns 0 when no book has this id, so callers can tell that nothing was counted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfAddBillCount.release(_stmt);
    }
  }

  @Override
  public int addCashSurplus(final long bookId, final double delta) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddCashSurplus.acquire();
    int _argIndex = 1;
    // delta is bound as a double, so fractional amounts reach the SQL addition on cash_surplus
    // unrounded.
    _stmt.bindDouble(_argIndex, delta);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfAddCashSurplus.release(_stmt);
    }
  }

  // Only the named book's flag changes. Other books keep theirs, so this call alone can leave more
  // than one book marked current.
  @Override
  public void updateCurrentUse(final long bookId, final int currentUse) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentUse.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, currentUse);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      // The number of affected rows is discarded, so an unknown id passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCurrentUse.release(_stmt);
    }
  }

  @Override
  public void resetCurrentUse() {
    __db.assertNotSuspendingTransaction();
    // The clearing statement has no placeholders, so nothing is bound before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCurrentUse.acquire();
    __db.beginTransaction();
    try {
      // Touches only rows whose current_use is 1. Each of them also gets is_sync set to 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCurrentUse.release(_stmt);
    }
  }

  @Override
  public void insertBooks(final List<AccountBook> books) {
    // The default body runs inside this transaction, so any database work it does commits
    // together. An exception skips setTransactionSuccessful, and endTransaction then rolls
    // everything back.
    __db.beginTransaction();
    try {
      AccountBookDao.DefaultImpls.insertBooks(this, books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBooks(final List<AccountBook> books) {
    __db.beginTransaction();
    try {
      // Same pattern as insertBooks: the delegated per-list work either commits as one unit or
      // rolls back entirely.
      AccountBookDao.DefaultImpls.updateBooks(this, books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void switchCurrentBook(final long bookId) {
    __db.beginTransaction();
    try {
      // Whatever reads and writes the default body makes to change the current book are committed
      // together or not at all.
      AccountBookDao.DefaultImpls.switchCurrentBook(this, bookId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
