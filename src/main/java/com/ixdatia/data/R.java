package com.ixdatia.data;

/**
 * Describes string resources
 */
public final class R {

    private R() {
        // Private constructor
    }

    public static final class string {
        public static final int app_name = 2131755044;
        public static final int allow_status = 2131755038;
        public static final int denied_status = 2131755073;
        public static final int ignore_status = 2131755080;

        private string() {
            // Private constructor
        }
    }
}
