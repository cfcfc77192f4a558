package com.norralin.thali.toronionproxy.android;

public final class R {

    public static final class raw {
        public static final int bridges = 0x7f110000;

        private raw() {}
    }

    private R() {}
}
