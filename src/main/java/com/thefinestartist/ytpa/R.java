package com.thefinestartist.ytpa;

public final class R {
    public static final class drawable {
        public static final int next = 0x7f020061;
        public static final int prev = 0x7f020063;
    }
    public static final class id {
        public static final int nxtpre = 0x7f0c006f;
        public static final int pre = 0x7f0c0070;
        public static final int next = 0x7f0c0071;
        public static final int playerView = 0x7f0c006e;
    }
    public static final class layout {
        public static final int youtubeplayeractivity = 0x7f040028;
    }


}
