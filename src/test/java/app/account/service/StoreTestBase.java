package app.account.service;

import android.app.Application;

import com.work.user.billdata.BillDataBase;
import com.work.user.billdata.entity.AccountBook;
import com.work.user.billdata.entity.AccountDetail;
import com.work.user.billdata.entity.BillDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import host.AppSetup;

/** The bookkeeping store on a fresh copy of the seed database. Room refuses the main thread, so store calls run on one worker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class StoreTestBase {
    private final ExecutorService db = Executors.newSingleThreadExecutor();

    /** What SdkModule hands BriveRen at start: the context and a Gson JSON parser (the store writes bill extensions as JSON), and the request layer's threads. */
    @Before
    public void openStore() {
        AppSetup.http(null);
    }

    @After
    public void closeStore() {
        BillDataBase.Companion.closeDatabase();
        db.shutdownNow();
    }

    public <T> T onDb(Callable<T> work) throws Exception {
        return db.submit(work).get();
    }

    protected static BillDetail bill(long id, String type, String amount, long accountId, long bookId) {
        BillDetail b = new BillDetail(id, "", "2024-03-05", "2024", "2", "5", "2", 1L, type, amount, "", 0, id, 0, 1);
        b.setAccountId(accountId);
        b.setBookId(bookId);
        return b;
    }

    protected static double balance(long accountId) {
        AccountDetail a = AccountRepository.INSTANCE.findAccountById(accountId);
        return Double.parseDouble(a.getBalance());
    }

    protected static AccountBook book(long id) {
        return AccountBookRepo.INSTANCE.getBookById(id);
    }
}
