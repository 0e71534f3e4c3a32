/*
 * Converts a BillDetail to a BillDetailSyncDto and back without a server. It checks the amount,
 * the account and book ids, the sync flag and the JSON extension, both as raw text and parsed as a
 * map.
 */
package app.account.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.work.user.billdata.dto.BillDetailSyncDto;
import com.work.user.billdata.entity.BillDetail;

import org.junit.Test;

/** A bill travels to the server and back with its ids and its extension. */
public class SyncDtoTest extends StoreTestBase {

    @Test
    public void aTransferBillSurvivesTheRoundTrip() {
        BillDetail sent = bill(1000L, "1", "30", 7L, 8L);
        sent.setExtension("{\"virement_des\":\"A➝B\",\"type\":\"1\"}");

        // The round trip goes only through the DTO's constructor and toBillDetail.
        BillDetail back = new BillDetailSyncDto(sent).toBillDetail();

        assertEquals("30", back.getAmount());
        assertEquals(7L, (long) back.getAccountId());
        assertEquals(8L, (long) back.getBookId());
        // The bill comes back flagged as synced.
        assertEquals(1, back.isSync());
        assertTrue(back.getExtension().contains("A➝B"));
        assertEquals("A➝B", back.getExtensionMap().get("virement_des"));
    }
}
