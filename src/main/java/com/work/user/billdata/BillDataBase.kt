/*
 * Room database for bookkeeping categories, details and account books, kept in one file per cached
 * user and first filled from the bundled asset. The companion holds a lazily built database
 * singleton and a lazily built single-thread coroutine dispatcher, both guarded by a lock on the
 * companion's class. resetDatabase closes the singleton, deletes the user's file, rebuilds it from
 * the asset and then seeds the default account and books. checkDatabaseVersion runs that reset,
 * followed by a background sync, when the file's stored version differs from 3.
 */
package com.work.user.billdata

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.work.user.billdata.entity.AccountBook
import com.work.user.billdata.entity.AccountCategory
import com.work.user.billdata.entity.AccountDetail
import com.work.user.billdata.entity.BillCategory
import com.work.user.billdata.entity.BillDetail

import billdata.dao.AccountBookDao
import billdata.dao.AccountCategoryDao
import billdata.dao.AccountDetailDao
import billdata.dao.BillCategoryDao
import billdata.dao.BillDetailDao

import app.account.service.AccountBookRepo
import app.account.service.AccountRepository
import app.billdata.sync2.BillDataSync
import user.cache.UserCache

import briveren.http.BriveRen

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext

/** 记账数据库 */
@Database(
    entities = [BillCategory::class, BillDetail::class,
        AccountCategory::class, AccountDetail::class, AccountBook::class],
    version = 3, exportSchema = false
)
abstract class BillDataBase : RoomDatabase() {

    /**
     * Room generates these, and callers reach each DAO through the instance returned by
     * getDatabase.
     */
    abstract fun billCategoryDao(): BillCategoryDao?
    abstract fun billDetailDao(): BillDetailDao?
    abstract fun accountCategoryDao(): AccountCategoryDao?
    abstract fun accountDetailDao(): AccountDetailDao?
    abstract fun accountBookDao(): AccountBookDao?

    companion object {
        const val dbName = "keep_accounts" //记账库名
        // Equals the annotation's version, and checkDatabaseVersion compares it with the version
        // stored in the file.
        private var dbVersion = 3 //对应记账的数据库版本
        // Volatile so the unlocked first read in getDatabase sees an instance published by another
        // thread.
        @Volatile private var instance: BillDataBase? = null
        // Set back to null by closeDbDispatcher, so a later getOrCreateDbDispatcher call starts a
        // new thread.
        private var dbDispatcher: ExecutorCoroutineDispatcher? = null

        /**
         * 按用户维度隔离数据库
         */
        private fun getDbFileName(): String {
            val userId = UserCache.getUser()?.id ?: ""
            // A user id of 42 gives keep_accounts_42, so switching users opens a different file.
            return "${dbName}_${userId}"
        }

        /** 关闭数据库资源 */
        fun closeDatabase() {
            synchronized(this.javaClass) {
                instance?.let {
                    if (it.isOpen) {
                        it.close()
                        instance = null
                    }
                }
            }
        }

        /** 关闭数据库调度器 */
        fun closeDbDispatcher() {
            synchronized(this.javaClass) {
                dbDispatcher?.close()
                dbDispatcher = null
            }
        }

        /** 数据库调度器 */
        fun getOrCreateDbDispatcher(): ExecutorCoroutineDispatcher {
            // The outer test skips the lock once the dispatcher exists, and the inner test stops
            // two waiting threads from each creating a thread.
            if (dbDispatcher == null) {
                synchronized(this.javaClass) {
                    if (dbDispatcher == null) {
                        dbDispatcher = newSingleThreadContext("billDbThreadPool")
                    }
                }
            }
            return dbDispatcher!!
        }

        fun getDatabase(context: Context): BillDataBase {
            return instance ?: synchronized(this.javaClass) {
                // Checked again under the lock so waiting callers do not build a second database,
                // and apply stores the instance before returning it.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    BillDataBase::class.java,
                    getDbFileName() //按用户隔离
                )
                    .createFromAsset(dbName) //从assets中拷贝数据库, 并使用资源中指定的数据库
                    // 版本不一致时，直接重建数据库
                    .fallbackToDestructiveMigration()
                    .build().apply { instance = this }
            }
        }

        /**
         * 重置数据库
         *
         * 实现方式：
         * 1. 关闭并销毁数据库单例 instance（让后续逻辑重新 new）
         * 2. 删除旧数据库文件（让 createFromAsset 生效）
         * 3. 重新 getDatabase(context) 走一遍创建逻辑
         * 4. 初始化默认账本和默认账户
         */
        fun resetDatabase(context: Context) {
            //清除同步状态
            BillDataSync.clearSyncStatus()
            // 1. 关闭并销毁单例
            instance?.close()
            // Cleared so the getDatabase call below builds a new database instead of returning the
            // closed one.
            instance = null
            // 2. 删除数据库文件（包含 SQLite 文件本体）
            val dbFile = context.getDatabasePath(getDbFileName())
            // Deleted because createFromAsset copies the asset only when no database file exists
            // yet.
            if (dbFile.exists()) {
                dbFile.delete()
            }

            // 3. 立即重建数据库实例（访问 getDatabase 会触发创建 + 拷贝 assets）
            getDatabase(context)

            // 4. 在数据库就绪后初始化默认账本和默认账户
            AccountRepository.ensureDefaultAccount()
            // Runs after getDatabase so the defaults are written into the freshly copied database.
            AccountBookRepo.seedDefaultBooks()
        }

        /** 数据库版本不一致时重置数据库并重新同步 */
        fun checkDatabaseVersion() {
            val dbFile = BriveRen.getContext().getDatabasePath(getDbFileName())
            // Opens the file outside Room, and a missing file is created empty with version 0,
            // which differs from 3 and triggers a reset.
            val sdb = SQLiteDatabase.openOrCreateDatabase(dbFile, null)
            if (sdb.version != dbVersion) {
                sdb.close()
                BillDataBase.resetDatabase(BriveRen.getContext())
                // After the reset the tables hold only asset contents and seeded defaults, so a
                // sync is started to refill them.
                BillDataSync.startBackgroundSync()
            } else {
                sdb.close()
            }
        }
    }
}
