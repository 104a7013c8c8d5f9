// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): the software-encoding engine (obfuscated core.h).
package com.ralviria.recordlib.service.core;

import android.content.Context;

public class h extends a {
    public h(Context context) {
        super(context);
    }
}
