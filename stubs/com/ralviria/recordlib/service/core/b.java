// Stand-in for the KSY streamer SDK (com.ralviria.recordlib): the hardware-encoding engine (obfuscated core.b).
package com.ralviria.recordlib.service.core;

import android.content.Context;

public class b extends a {
    public b(Context context) {
        super(context);
    }
}
