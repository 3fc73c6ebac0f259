package org.greenrobot.eventbus.o;

import org.greenrobot.eventbus.l;

public interface a_2 {
    l[] a();

    a_2 b();

    Class<?> c();
}
