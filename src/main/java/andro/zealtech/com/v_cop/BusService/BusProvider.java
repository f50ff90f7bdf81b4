package andro.zealtech.com.v_cop.BusService;

import com.squareup.otto.Bus;

/**
 * Holds the one Otto bus the whole app shares. The bus enforces the main thread, which is where
 * AbstractFragment registers, unregisters and posts.
 */
public class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
