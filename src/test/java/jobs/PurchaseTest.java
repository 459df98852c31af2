/*
 * Checks that each purchase here ends in the engine's finish or cancel call. With the store stub
 * not paying, it cancels with code 2. When the stub pays, it finishes with the completion text and
 * the product id. An empty product id cancels with code 1.
 */
package jobs;

import static org.junit.Assert.*;

import com.android.vending.billing.MarketBillingService;
import com.quavobex.google.tkew.Main;

import host.Engine;
import host.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static void buy(String productId) throws Exception {
        // Each purchase is settled before the checks so that the store stub's answer has reached
        // the engine.
        Engine.call(Main.class, "CashBuyCall", productId, "Gems".getBytes(), 1000);
        Launch.settle();
    }

    @Test
    public void purchasesEndInFinishOrCancel() throws Exception {
        Launch.start(null);
        buy("gem100");
        assertEquals(2, Engine.calls("CashCancelNative").get(0)[0]);
        assertTrue(Engine.calls("CashFinishNative").isEmpty());

        MarketBillingService.setPaying(true);
        buy("gem100");
        Object[] finish = Engine.calls("CashFinishNative").get(0);
        assertEquals("MUNERIS_BUY_COMPLETE", new String((byte[]) finish[0]));
        assertEquals("gem100", new String((byte[]) finish[1]));

        buy("");
        assertEquals(1, Engine.calls("CashCancelNative").get(1)[0]);
        // Two cancels in total shows that the paid purchase added no cancel.
        assertEquals(2, Engine.calls("CashCancelNative").size());
    }
}
