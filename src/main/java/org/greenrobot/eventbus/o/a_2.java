package org.greenrobot.eventbus.o;

import org.greenrobot.eventbus.SubscriberMethod;

public interface a_2 {
    SubscriberMethod[] a();

    a_2 b();

    Class<?> c();
}
