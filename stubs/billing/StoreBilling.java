// Stand-in for the app store's billing service, which cannot be reached here. Every purchase
// answers unpaid; only a test's own call to setPaid makes a product answer paid.
package billing;

import java.util.HashSet;
import java.util.Set;

public final class StoreBilling {

    private static final Set<String> paidProducts = new HashSet<String>();

    private StoreBilling() {
    }

    /** Asks the store to buy the product; true when it is paid for. */
    public static boolean purchase(String productId) {
        return paidProducts.contains(productId);
    }

    /** For tests alone: the store answers paid (or unpaid again) for the product. */
    public static void setPaid(String productId, boolean paid) {
        if (paid) {
            paidProducts.add(productId);
        } else {
            paidProducts.remove(productId);
        }
    }
}
