package org.greenrobot.eventbus.o;

public interface b_2 {
    a_2 a(Class<?> clazz);
}
